// Stand-in for Epic Fight Nightfall's EFNMurasamaAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNMurasamaAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_DASH_X;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_DASH_Y_SP;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_ZANDATSU;
}
