// Stand-in for Epic Fight Nightfall's EFNShortSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Each field stays null in this stub; the mod fills them during animation registration.
 */
public class EFNShortSwordAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO4;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO5;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_AUTO6;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SHORTSWORD_DASH;
}
