// Stand-in for Avalon's AvalonAttackAnimation: only what the modpack calls.
package com.merlin204.avalon.epicfight.animations;

import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** An attack animation with two more values of its own, built from Avalon phases. */
public class AvalonAttackAnimation extends AttackAnimation {
    protected final float firstValue;
    protected final float secondValue;

    public AvalonAttackAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends AvalonAttackAnimation> accessor, AssetAccessor<? extends Armature> armature, float firstValue, float secondValue, AvalonPhase... phases) {
        super(convertTime, accessor, armature, phases);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /** A phase with one more value of its own. */
    public static class AvalonPhase extends Phase {
        protected final float phaseValue;

        public AvalonPhase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, float phaseValue, Joint joint, Collider collider) {
            super(start, antic, preDelay, contact, recovery, end, hand, joint, collider);
            this.phaseValue = phaseValue;
        }
    }
}
