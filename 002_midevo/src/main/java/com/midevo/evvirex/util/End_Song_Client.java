package com.midevo.evvirex.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Client-side finishing effects of the End Song strike, run by animation events on the client:
 * post3 zooms the camera of the player who strikes, post4 bursts particles around the striker.
 */
public final class End_Song_Client {
    private End_Song_Client() {
    }

    public static void post3(LivingEntityPatch<?> patch) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && patch.getOriginal() == minecraft.f_91074_) {
            CameraFovUtil.triggerZoom(3, 10, 6, 0.2F);
        }
    }

    public static void post4(LivingEntityPatch<?> patch) {
        Entity entity = patch.getOriginal();
        if (!(entity.m_9236_() instanceof ClientLevel level)) {
            return;
        }
        for (int i = 0; i < 24; i++) {
            double angle = Math.PI * 2.0D * i / 24;
            level.m_7106_(ParticleTypes.f_123813_, entity.m_20185_() + Math.cos(angle), entity.m_20186_() + 1.0D,
                    entity.m_20189_() + Math.sin(angle), Math.cos(angle) * 0.1D, 0.02D, Math.sin(angle) * 0.1D);
        }
    }
}
