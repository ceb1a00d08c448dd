// Stand-in for Epic Fight Nightfall's EFNDodgeAnimation_YAMATO: only what the modpack calls.
package com.hm.efn.animations.types.dodge;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.DodgeAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

/** The Yamato step. */
public class EFNDodgeAnimation_YAMATO extends DodgeAnimation {
    public EFNDodgeAnimation_YAMATO(float convertTime, float delayTime, AnimationManager.AnimationAccessor<? extends EFNDodgeAnimation_YAMATO> accessor, float width, float height, AssetAccessor<? extends Armature> armature) {
        super(convertTime, delayTime, accessor, width, height, armature);
    }
}
