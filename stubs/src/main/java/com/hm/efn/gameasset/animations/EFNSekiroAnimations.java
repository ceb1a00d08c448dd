// Stand-in for Epic Fight Nightfall's EFNSekiroAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Each field stays null in this stub; the mod fills them during animation registration.
 */
public class EFNSekiroAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> DRAGON_FLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> ICHIMONJI_1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> ICHIMONJI_2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> KUSABIMARU_IDLE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> MORTAL_BLADE_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> MORTAL_BLADE_2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SAKURA_DANCE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SHADOW_RUSH;
}
