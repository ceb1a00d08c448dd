// Stand-in for Indestructible's GuardAnimations: only what the modpack calls.
package com.nameless.indestructible.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class GuardAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> MOB_GREATSWORD_GUARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> MOB_KATANA_GUARD;
}
