// Stand-in for Epic Fight Nightfall's EFNLanceAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Never assigned here, so each accessor stays null, unlike Nightfall, which fills them during Epic
 * Fight animation registration.
 */
public class EFNLanceAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_AUTO4;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_CHARGE2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_WALK;
}
