// Stand-in for Stars's StarAnimations: only what the modpack calls.
package com.guhao.stars.efmex;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Never assigned here, so each accessor stays null; in Stars, Epic Fight animation registration
 * fills them.
 */
public class StarAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> EFN_GUARD_ACTIVE_HIT3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_EX2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> MOONVEIL_HORIZONTAL_BOSS;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_MEEN_CHARGE2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NF_TACHI_BLOODLUST;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OLD_THRUST;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SWEEPING_EDGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> THE_INCINERATOR_SWEEP;
}
