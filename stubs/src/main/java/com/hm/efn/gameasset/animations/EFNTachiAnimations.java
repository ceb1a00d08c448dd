// Stand-in for Epic Fight Nightfall's EFNTachiAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * These fields are never set in this stub and stay null; the mod assigns them when it registers
 * animations.
 */
public class EFNTachiAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_BLOODLUST_END;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_WALK;
}
