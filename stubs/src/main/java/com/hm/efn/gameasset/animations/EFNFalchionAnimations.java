// Stand-in for Epic Fight Nightfall's EFNFalchionAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNFalchionAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_DASHATTACK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALCHION_SKILL;
}
