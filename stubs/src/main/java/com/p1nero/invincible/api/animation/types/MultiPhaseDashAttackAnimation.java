// Stand-in for Invincible's MultiPhaseDashAttackAnimation: only what the modpack calls.
package com.p1nero.invincible.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/** A multi-phase attack played as a dash. */
public class MultiPhaseDashAttackAnimation extends MultiPhaseAttackAnimation {
    public MultiPhaseDashAttackAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends MultiPhaseDashAttackAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(convertTime, accessor, armature, phases);
    }
}
