// Stand-in for Epic Fight Nightfall's EFNGreatSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNGreatSwordAnimations {
    public static yesman.epicfight.api.collider.Collider AIRSLASH;
    public static yesman.epicfight.api.collider.Collider GREATSWORD_AIRSLASH_SECOND;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AIRSLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_CHARG1MAX_SECOND;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_CHARG1MIN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_CHARGING_MOB;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> NG_GREATSWORD_SKILL_CLASH_HIT;
}
