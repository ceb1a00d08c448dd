// Stand-in for Epic Fight Nightfall's EFNGreatSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * No field here is assigned, so colliders and accessors stay null; Nightfall fills its accessors
 * during Epic Fight animation registration.
 */
public class EFNGreatSwordAnimations {
    public static yesman.epicfight.api.collider.Collider AIRSLASH;
    public static yesman.epicfight.api.collider.Collider GREATSWORD_AIRSLASH_SECOND;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO3;
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> NG_GREATSWORD_CHARG1MAX_SECOND;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_CHARG1MIN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_CHARGING_MOB;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_SKILL_CLASH_HIT;
}
