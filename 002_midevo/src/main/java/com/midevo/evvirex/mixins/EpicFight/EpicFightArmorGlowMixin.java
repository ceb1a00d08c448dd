/*
 * Draws a second, emissive pass over Epic Fight armor after the normal armor render finishes. For
 * each armor texture ending in .png, it looks for a sibling texture with _e before the extension
 * and remembers the outcome per texture path. When that texture exists, it redraws the same mesh,
 * armature and poses with it, using a fixed light value and a dimmed, slightly translucent colour.
 */
package com.midevo.evvirex.mixins.EpicFight;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;

@Mixin(value = WearableItemLayer.class, remap = false)
public abstract class EpicFightArmorGlowMixin {

    /**
     * Passed as the packed light in place of the layer's packedLight argument, so the glow pass
     * does not use the lighting the armor was drawn with.
     */
    @Unique
    private static final int FULL_BRIGHT = 15728640;
    @Unique
    private static final float GLOW_BRIGHTNESS = 0.75F;
    @Unique
    private static final float GLOW_ALPHA = 0.85F;

    /**
     * Maps each armor texture string to either its glow location or NO_EMISSIVE, so the resource
     * lookup runs only once per texture path.
     */
    @Unique
    private static final Map<String, ResourceLocation> EMISSIVE_CACHE = new ConcurrentHashMap<>();

    @Unique
    private static final ResourceLocation NO_EMISSIVE = ResourceLocation.parse("midevo:no_emissive_marker");

    @Inject(
            method = "renderArmor",
            at = @At("TAIL"),
            remap = false
    )
    private void midevo$renderGlowLayer(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, SkinnedMesh model, Armature armature, float r, float g, float b, ResourceLocation armorTexture, OpenMatrix4f[] poses, CallbackInfo ci) {

        String basePath = armorTexture.toString();
        if (!basePath.endsWith(".png")) return;

        ResourceLocation glowTexture = EMISSIVE_CACHE.computeIfAbsent(basePath, path -> {
            try {
                // Strips the four characters of ".png" and appends "_e.png". For example,
                // "modid:textures/armor/plate.png" becomes "modid:textures/armor/plate_e.png".
                String glowPath = path.substring(0, path.length() - 4) + "_e.png";
                ResourceLocation attemptLoc = ResourceLocation.parse(glowPath);

                if (Minecraft.m_91087_().m_91098_().m_213713_(attemptLoc).isPresent()) {
                    System.out.println("[MideVo EpicFight] 成功挂载发光贴图: " + glowPath);
                    return attemptLoc;
                }
            } catch (Exception ignored) {
            }
            return NO_EMISSIVE;
        });

        if (glowTexture == NO_EMISSIVE) {
            return;
        }

        RenderType emissiveRenderType = RenderType.m_234338_(glowTexture);


        model.draw(
                poseStack,
                multiBufferSource,
                emissiveRenderType, FULL_BRIGHT,
                GLOW_BRIGHTNESS, GLOW_BRIGHTNESS, GLOW_BRIGHTNESS, GLOW_ALPHA,
                OverlayTexture.f_118083_,
                armature,
                poses
        );
    }
}
