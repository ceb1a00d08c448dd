// Stand-in for Epic Fight Nightfall's EFNThornWheelAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNThornWheelAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> THORNWHEEL_AUTO1_MOB;
    public static AnimationManager.AnimationAccessor<StaticAnimation> THORNWHEEL_AUTO2_MOB;
}
