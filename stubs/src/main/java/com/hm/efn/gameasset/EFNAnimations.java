// Stand-in for Epic Fight Nightfall's EFNAnimations: only what the modpack calls.
package com.hm.efn.gameasset;

import yesman.epicfight.api.animation.property.AnimationProperty;

public class EFNAnimations {
    /** Play speeds that follow the attack speed they are given; the stand-in applies no cap of its own. */
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_CAP_RUIN = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_CAP_TACHI = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
}
