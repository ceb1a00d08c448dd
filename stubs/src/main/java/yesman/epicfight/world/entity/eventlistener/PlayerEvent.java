// Stand-in for Epic Fight's PlayerEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** An event a player patch's listeners hear; a listener may cancel it. */
public class PlayerEvent<T extends PlayerPatch<?>> {
    private final T playerpatch;
    private final boolean cancelable;
    private boolean canceled;

    public PlayerEvent(T playerpatch, boolean cancelable) {
        this.playerpatch = playerpatch;
        this.cancelable = cancelable;
    }

    public T getPlayerPatch() {
        return this.playerpatch;
    }

    public void setCanceled(boolean canceled) {
        if (this.cancelable) {
            this.canceled = canceled;
        }
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}
