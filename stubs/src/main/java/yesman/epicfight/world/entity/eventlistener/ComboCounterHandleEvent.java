// Stand-in for Epic Fight's ComboCounterHandleEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class ComboCounterHandleEvent extends PlayerEvent<PlayerPatch<?>> {
    public enum Causal {
        ANOTHER_ACTION_ANIMATION, TIME_EXPIRED, ACTION_ANIMATION_RESET
    }

    private final Causal causal;
    private final int prevValue;

    public ComboCounterHandleEvent(Causal causal, PlayerPatch<?> playerpatch, int prevValue, int nextValue) {
        super(playerpatch, false);
        this.causal = causal;
        this.prevValue = prevValue;
    }

    public Causal getCausal() {
        return this.causal;
    }

    public int getPrevValue() {
        return this.prevValue;
    }

    /**
     * Does nothing in this stub, unlike Epic Fight, which sets the next combo value.
     */
    public void setNextValue(int nextValue) {
    }
}
