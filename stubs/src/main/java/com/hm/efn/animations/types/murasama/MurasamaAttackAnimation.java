// Stand-in for Epic Fight Nightfall's MurasamaAttackAnimation: only what the modpack calls.
package com.hm.efn.animations.types.murasama;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/** An attack animation built from Murasama phases, with two more values of its own. */
public class MurasamaAttackAnimation extends AttackAnimation {
    protected final float firstValue;
    protected final float secondValue;

    public MurasamaAttackAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends MurasamaAttackAnimation> accessor, AssetAccessor<? extends Armature> armature, float firstValue, float secondValue, MurasamaPhase... phases) {
        super(convertTime, accessor, armature, phases);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
