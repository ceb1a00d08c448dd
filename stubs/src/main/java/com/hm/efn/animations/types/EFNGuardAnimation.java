// Stand-in for Epic Fight Nightfall's EFNGuardAnimation: only what the modpack calls.
package com.hm.efn.animations.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.GuardAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class EFNGuardAnimation extends GuardAnimation {
    protected final float delayTime;

    public EFNGuardAnimation(float convertTime, float delayTime, AnimationManager.AnimationAccessor<? extends EFNGuardAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, accessor, armature);
        this.delayTime = delayTime;
    }
}
