// Stand-in for Epic Fight's ComboCounterHandleEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

public class ComboCounterHandleEvent {
    public static class Causal {
    }
}
