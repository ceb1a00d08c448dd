// Stand-in for Epic Fight's DealDamageEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

public class DealDamageEvent {
    public static class Attack {
    }
}
