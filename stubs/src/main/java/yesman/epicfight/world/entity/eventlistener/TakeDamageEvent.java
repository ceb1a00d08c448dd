// Stand-in for Epic Fight's TakeDamageEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

public class TakeDamageEvent {
    public static class Attack {
    }
}
