// Stand-in for Epic Fight Nightfall's EFNSkillAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNSkillAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> EFN_GUARD_ACTIVE_HIT3;
}
