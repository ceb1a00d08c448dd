// Stand-in for Epic Fight's PlayerEventListener: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

public class PlayerEventListener {
    public static class EventType {
    }
}
