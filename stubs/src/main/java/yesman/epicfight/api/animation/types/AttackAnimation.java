// Stand-in for Epic Fight's AttackAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

public class AttackAnimation extends ActionAnimation {
    public final Phase[] phases;

    public AttackAnimation(float convertTime, float antic, float preDelay, float contact, float recovery, Collider collider, Joint colliderJoint, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(convertTime, accessor, armature, new Phase(0.0F, antic, preDelay, contact, recovery, Float.MAX_VALUE, colliderJoint, collider));
    }

    public AttackAnimation(float convertTime, float antic, float preDelay, float contact, float recovery, InteractionHand hand, Collider collider, Joint colliderJoint, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(convertTime, accessor, armature, new Phase(0.0F, antic, preDelay, contact, recovery, Float.MAX_VALUE, hand, colliderJoint, collider));
    }

    public AttackAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(convertTime, accessor, armature);
        this.phases = phases;
    }

    public <V, A extends AttackAnimation> A addProperty(AnimationProperty.AttackPhaseProperty<V> propertyType, V value) {
        for (Phase phase : this.phases) {
            phase.addProperty(propertyType, value);
        }
        return this.self();
    }

    public <V, A extends AttackAnimation> A addProperty(AnimationProperty.AttackPhaseProperty<V> propertyType, V value, int index) {
        this.phases[index].addProperty(propertyType, value);
        return this.self();
    }

    /** The index of the phase that the given elapsed time falls in. */
    public int getPhaseOrderByTime(float elapsedTime) {
        for (int i = 0; i < this.phases.length; i++) {
            if (this.phases[i].end > elapsedTime) {
                return i;
            }
        }
        return this.phases.length - 1;
    }

    public static class JointColliderPair {
        private final Joint joint;
        private final Collider collider;

        private JointColliderPair(Joint joint, Collider collider) {
            this.joint = joint;
            this.collider = collider;
        }

        public static JointColliderPair of(Joint joint, Collider collider) {
            return new JointColliderPair(joint, collider);
        }

        public Joint getFirst() {
            return this.joint;
        }

        public Collider getSecond() {
            return this.collider;
        }
    }

    public static class Phase {
        public final float start;
        public final float antic;
        public final float preDelay;
        public final float contact;
        public final float recovery;
        public final float end;
        public final InteractionHand hand;
        public final JointColliderPair[] colliders;
        protected final Map<AnimationProperty<?>, Object> properties = new HashMap<>();

        public Phase(float start, float antic, float contact, float recovery, float end, Joint joint, Collider collider) {
            this(start, antic, antic, contact, recovery, end, joint, collider);
        }

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end, Joint joint, Collider collider) {
            this(start, antic, preDelay, contact, recovery, end, InteractionHand.MAIN_HAND, joint, collider);
        }

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, Joint joint, Collider collider) {
            this(start, antic, preDelay, contact, recovery, end, hand, JointColliderPair.of(joint, collider));
        }

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, JointColliderPair... colliders) {
            this.start = start;
            this.antic = antic;
            this.preDelay = preDelay;
            this.contact = contact;
            this.recovery = recovery;
            this.end = end;
            this.hand = hand;
            this.colliders = colliders;
        }

        public <V> Phase addProperty(AnimationProperty.AttackPhaseProperty<V> propertyType, V value) {
            this.properties.put(propertyType, value);
            return this;
        }

        /**
         * Gives the stored value itself, or null when the phase holds none, whereas Epic Fight
         * wraps the result in an Optional.
         */
        @SuppressWarnings("unchecked")
        public <V> V getProperty(AnimationProperty.AttackPhaseProperty<V> propertyType) {
            return (V) this.properties.get(propertyType);
        }

        public Phase(float start, float antic, float contact, float recovery, float end, InteractionHand hand, Joint joint, Collider collider) {
            this(start, antic, antic, contact, recovery, end, hand, joint, collider);
        }

        public Phase(float start, float antic, float contact, float recovery, float end, Joint joint, AssetAccessor<? extends Collider> collider) {
            this(start, antic, contact, recovery, end, joint, collider == null ? null : collider.get());
        }
    }

    public AttackAnimation(float convertTime, float antic, float preDelay, float contact, float recovery, AssetAccessor<? extends Collider> collider, Joint colliderJoint, AssetAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(convertTime, antic, preDelay, contact, recovery, collider == null ? null : collider.get(), colliderJoint, (AnimationManager.AnimationAccessor<? extends AttackAnimation>) accessor, armature);
    }

    public AttackAnimation(float convertTime, AssetAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        this(convertTime, (AnimationManager.AnimationAccessor<? extends AttackAnimation>) accessor, armature, phases);
    }


    /**
     * Always 1 here, because the parent gives a fixed speed; Epic Fight's attack animations scale
     * their play speed by the entity's attack speed.
     */
    @Override
    public float getPlaySpeed(yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
        return super.getPlaySpeed(entitypatch, animation);
    }

    /** The clip's length; with no clip data loaded here, the last time its events or phases name (a phase's open end aside). */
    @Override
    public float getTotalTime() {
        float total = super.getTotalTime();
        for (Phase phase : this.phases) {
            total = Math.max(total, phase.end == Float.MAX_VALUE ? phase.recovery : phase.end);
        }
        return total;
    }
}
