// Stand-in for Epic Fight X's AnimationUtils: only what the modpack calls.
package com.asanginxst.epicfightx.utils;

import yesman.epicfight.api.animation.property.AnimationProperty;

public class AnimationUtils {
    /** Play speeds of the weapon kinds: they follow the attack speed they are given. */
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_DAGGER = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_SWORD = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_TACHI = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
    public static final AnimationProperty.PlaybackSpeedModifier ATTACK_SPEED_UCHIGATANA = (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> speed;
}
