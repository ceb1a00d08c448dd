// Stand-in for Epic Fight Nightfall's EFNExsiliumgladiusAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNExsiliumgladiusAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> EXSILIUMGLADIUS_D;
    public static AnimationManager.AnimationAccessor<StaticAnimation> EXSILIUMGLADIUS_DD;
}
