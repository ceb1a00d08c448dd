// Stand-in for Minecraft's TickTask: only what the modpack calls.
package net.minecraft.server;

/** A task handed to the server for a later turn of its loop, stamped with the tick it was handed in. */
public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
