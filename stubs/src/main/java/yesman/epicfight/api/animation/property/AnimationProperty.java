// Stand-in for Epic Fight's AnimationProperty: only what the modpack calls.
package yesman.epicfight.api.animation.property;

/** A typed key of an animation's property map. The nested kinds say which animations accept the key. */
public class AnimationProperty<T> {
    public static class StaticAnimationProperty<T> extends AnimationProperty<T> {
    }

    public static class ActionAnimationProperty<T> extends AnimationProperty<T> {
    }

    public static class AttackAnimationProperty<T> extends AnimationProperty<T> {
    }

    public static class AttackPhaseProperty<T> extends AnimationProperty<T> {
        public static final AttackPhaseProperty<yesman.epicfight.world.damagesource.StunType> STUN_TYPE = new AttackPhaseProperty<>();
    }

    @FunctionalInterface
    public interface PlaybackSpeedModifier {
        float modify(yesman.epicfight.api.animation.types.DynamicAnimation self, yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<?> entitypatch, float speed, float prevElapsedTime, float elapsedTime);
    }
}
