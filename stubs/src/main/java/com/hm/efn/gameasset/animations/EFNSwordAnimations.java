// Stand-in for Epic Fight Nightfall's EFNSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Every field stays null here; the mod fills them on registration.
 */
public class EFNSwordAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_GUARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_SKILL_FIRST;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_SWORD_WALK;
}
