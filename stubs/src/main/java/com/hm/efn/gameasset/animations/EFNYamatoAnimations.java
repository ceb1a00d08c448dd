// Stand-in for Epic Fight Nightfall's EFNYamatoAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * No field here is given a value, so each stays null, unlike Epic Fight Nightfall, which assigns
 * an accessor to every one of them when it registers its animations.
 */
public class EFNYamatoAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_EXTEND_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_EXTEND_AUTO4;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_EXTEND_AUTO5;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_FLARECUT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_FLARECUT_REPAID;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_HELMBREAKER;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDEMENCUT_ALL;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDEMENCUT_CHARGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_NORMAL_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_NORMAL_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_ORBIT_1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STOMP;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_UPPERSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_UPPERSLASH_HOLD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_VOLCANOL;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_VOLCANOL_CHARGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_WALK;
}
