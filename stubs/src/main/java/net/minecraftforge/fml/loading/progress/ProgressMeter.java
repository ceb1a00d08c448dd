// Stand-in for Forge's ProgressMeter: only what the modpack calls.
package net.minecraftforge.fml.loading.progress;

/** One loading step shown by the early window: a label and, when it has steps, how far it got. */
public class ProgressMeter {
    private final String name;
    private final int steps;
    private int current;
    private final Message label;

    ProgressMeter(String name, int steps) {
        this.name = name;
        this.steps = steps;
        this.label = new Message(name);
    }

    public String name() { return name; }

    public int steps() { return steps; }

    public Message label() { return label; }

    public float progress() { return steps == 0 ? 0f : current / (float) steps; }

    public void increment() { current++; }

    /** A completed meter leaves the list of current progress. */
    public void complete() { StartupNotificationManager.remove(this); }
}
