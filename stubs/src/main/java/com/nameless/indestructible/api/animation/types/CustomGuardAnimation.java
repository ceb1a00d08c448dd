// Stand-in for Indestructible's CustomGuardAnimation: only what the modpack calls.
package com.nameless.indestructible.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.GuardAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class CustomGuardAnimation extends GuardAnimation {
    public CustomGuardAnimation(float convertTime, AnimationManager.AnimationAccessor<? extends CustomGuardAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, accessor, armature);
    }
}
