package com.midevo.evvirex.gameassets.Animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/**
 * An action animation that holds its entity for as long as it plays: the registries build it with
 * a post delay of Float.MAX_VALUE, so nothing ends it early but another animation.
 */
public class StunAnimation extends ActionAnimation {
    public StunAnimation(float transitionTime, float postDelay, AnimationManager.AnimationAccessor<? extends StunAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(transitionTime, postDelay, accessor, armature);
    }
}
