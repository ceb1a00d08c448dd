// Stand-in for Epic Fight Nightfall's EFNScytheAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Nothing here assigns these fields, so each stays null, unlike Epic Fight Nightfall, which fills
 * them when it registers its animations.
 */
public class EFNScytheAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AIR_SLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AUTO4;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_AUTO5;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_BLOCK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_HARVEST;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_IDLE_COMBAT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_RUN_COMBAT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SCYTHE_WALK_COMBAT;
}
