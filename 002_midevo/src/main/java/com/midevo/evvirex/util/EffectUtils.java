package com.midevo.evvirex.util;

import com.midevo.evvirex.client.effek.ParryingEffek;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Helpers for placing Effekseer emitters on an animated entity.
 */
public final class EffectUtils {
    private EffectUtils() {
    }

    /**
     * The emitter Y rotation, in radians, that faces the way the patch faces: its Epic Fight yaw
     * through the same conversion ParryingEffek uses.
     */
    public static float getRY(LivingEntityPatch<?> patch) {
        return ParryingEffek.facingRadians(patch.getYRot());
    }
}
