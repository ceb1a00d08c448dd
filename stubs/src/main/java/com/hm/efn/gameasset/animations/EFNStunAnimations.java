// Stand-in for Epic Fight Nightfall's EFNStunAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNStunAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_AIR_L0;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_GROUND_R0;
}
