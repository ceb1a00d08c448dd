// Stand-in for Epic Fight Nightfall's EffekUnits: only what the modpack calls.
package com.hm.efn.util;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class EffekUnits {
    /** Whether the Effekseer effects can be drawn: the stand-in has no effect renderer. */
    public static boolean VFXENABLE() {
        return false;
    }

    /** The entity's yaw in radians, as the effects take their rotation. */
    public static float getRY(LivingEntityPatch<?> entitypatch) {
        return (float) Math.toRadians(-entitypatch.getYRot());
    }
}
