package com.midevo.evvirex.gameassets.Animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.DodgeAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/**
 * A step (dodge) animation with one more value than Epic Fight's: the enhanced steps pass 0.7
 * where the plain ones pass 0.6.
 */
public class MideVoDodgeAnimation extends DodgeAnimation {
    protected final float dodgeValue;

    public MideVoDodgeAnimation(float transitionTime, float delayTime, AnimationManager.AnimationAccessor<? extends MideVoDodgeAnimation> accessor, float width, float height, AssetAccessor<? extends Armature> armature, float dodgeValue) {
        super(transitionTime, delayTime, accessor, width, height, armature);
        this.dodgeValue = dodgeValue;
    }
}
