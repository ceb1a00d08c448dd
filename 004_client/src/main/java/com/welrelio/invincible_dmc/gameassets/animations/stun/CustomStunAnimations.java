/*
 * registerAllAnimations is run from InvincibleDMC's animation registry listener, which hands it
 * the builder for the invincible_dmc namespace.
 */
package com.welrelio.invincible_dmc.gameassets.animations.stun;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.LongHitAnimation;
import yesman.epicfight.gameasset.Armatures;

/** Launches into the air; the accessors are null until registerAllAnimations has filled them. */
public class CustomStunAnimations {
    public static AnimationManager.AnimationAccessor<LongHitAnimation> HIT_UP_0;
    public static AnimationManager.AnimationAccessor<LongHitAnimation> HIT_UP_3;

    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // Both are LongHitAnimation on the biped armature with the same 0.1F argument; only the
        // path and the field differ, and they are requested from the builder in this order.
        HIT_UP_0 = builder.nextAccessor("biped/stun/hit_up_0", accessor -> new LongHitAnimation(0.1F, accessor, Armatures.BIPED));
        HIT_UP_3 = builder.nextAccessor("biped/stun/hit_up_3", accessor -> new LongHitAnimation(0.1F, accessor, Armatures.BIPED));
    }
}
