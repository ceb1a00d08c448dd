// Stand-in for Epic Fight X's EFXAnimationEvents: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.api.animation.property.AnimationEvent;

public class EFXAnimationEvents {
    /** Shows the weapon drawn or sheathed from the given time on: how it is drawn, which the stand-in does not draw. */
    public static AnimationEvent setSheathState(float time, boolean sheathed) {
        return AnimationEvent.InTimeEvent.create(time, (entitypatch, animation, params) -> {
        }, AnimationEvent.Side.CLIENT);
    }
}
