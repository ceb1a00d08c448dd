// Stand-in for Epic Fight Nightfall's EFNAnimations: only what the modpack calls.
package com.hm.efn.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> ATTACK_SPEED_CAP_RUIN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> ATTACK_SPEED_CAP_TACHI;
}
