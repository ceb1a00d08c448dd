// Stand-in for Epic Fight's AnimationProperty: only what the modpack calls.
package yesman.epicfight.api.animation.property;

public class AnimationProperty {
    public static class ActionAnimationProperty {
    }
    public static class AttackAnimationProperty {
    }
    public static class AttackPhaseProperty<T> {
    }
    public static class PlaybackSpeedModifier {
    }
    public static class StaticAnimationProperty {
    }
}
