// Stand-in for Cataclysm's MaledictusRiderLayer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/** Draws the rider of a Maledictus; the stand-in host draws nothing. */
public class MaledictusRiderLayer {
    public static void renderPassenger(Entity entityIn, double x, double y, double z, float entityYaw, float ticks,
                                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }
}
