// Stand-in for Epic Fight Nightfall's EFNDualSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Never assigned here, so each stays null; Nightfall fills them at animation registration.
 */
public class EFNDualSwordAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_DODGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_SKILL;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_STORMATK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_DUAL_WALK;
}
