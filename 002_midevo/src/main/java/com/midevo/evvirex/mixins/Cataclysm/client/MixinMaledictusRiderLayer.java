/*
 * Wraps the rider layer's renderPassenger call with the shared static flag
 * MaledictusRenderFix.isHandRendering. The flag is set true on entry and false on return, so code
 * that reads it can tell whether it is running inside a passenger render. Both hooks are static,
 * as Mixin requires for a static target, and they take the target's full parameter list without
 * using it.
 */
package com.midevo.evvirex.mixins.Cataclysm.client;

import com.midevo.evvirex.util.MaledictusRenderFix;
import com.github.L_Ender.cataclysm.client.render.layer.MaledictusRiderLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MaledictusRiderLayer.class)
public class MixinMaledictusRiderLayer {

    /**
     * remap = false makes Mixin find renderPassenger by exactly this name, with no mapping lookup.
     */
    @Inject(
            method = "renderPassenger",
            at = @At("HEAD"),
            remap = false
    )
    private static void midevo$onRenderPassengerHead(
            final Entity entityIn,
            final double x, final double y, final double z,
            final float entityYaw, final float ticks,
            final PoseStack poseStack,
            final MultiBufferSource bufferSource,
            final int packedLight,
            final CallbackInfo ci
    ) {
        MaledictusRenderFix.isHandRendering = true;
    }

    @Inject(
            method = "renderPassenger",
            at = @At("RETURN"),
            remap = false
    )
    private static void midevo$onRenderPassengerReturn(
            final Entity entityIn,
            final double x, final double y, final double z,
            final float entityYaw, final float ticks,
            final PoseStack poseStack,
            final MultiBufferSource bufferSource,
            final int packedLight,
            final CallbackInfo ci
    ) {
        MaledictusRenderFix.isHandRendering = false;
    }
}
