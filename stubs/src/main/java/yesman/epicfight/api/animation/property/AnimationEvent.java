// Stand-in for Epic Fight's AnimationEvent: only what the modpack calls.
package yesman.epicfight.api.animation.property;

public class AnimationEvent {
    public static class InPeriodEvent {
    }
    public static class InTimeEvent<T> {
    }
    public static class Side {
    }
}
