// Stand-in for Falchion's FalchionAnimations: only what the modpack calls.
package com.nameless.falchion.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;

/**
 * Nothing here assigns these, so each stays null; Falchion sets them when registering its
 * animations.
 */
public class FalchionAnimations {
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FALCHION_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FALCHION_AUTO3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_BACKWARD;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_FORWARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_IDLE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_SIDE;
}
