// Stand-in for Epic Fight Nightfall's EFNDodgeAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Never assigned here, so each stays null; Nightfall fills them at animation registration.
 */
public class EFNDodgeAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_B;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_F;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_L;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_R;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_U;
}
