/*
 * Draws an extra emissive pass over Ignitium armor pieces after the normal armor render. The glow
 * texture path comes from the item's getArmorTexture result, with "_e" inserted before ".png". The
 * layer renders the glow with the model Forge supplies for the stack, or with the default model.
 * Humanoid models get their part visibility set through HumanoidArmorLayerAccessor first.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.items.Ignitium_Armor;
import com.github.L_Ender.cataclysm.items.Ignitium_Elytra_ChestPlate;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin {

    /**
     * Packed light value passed to every glow render, so the glow ignores the surrounding light.
     */
    @Unique
    private static final int FULL_BRIGHT = 15728880;

    /**
     * Injected at TAIL, so the glow is drawn on top of the regular armor piece in the same
     * buffers.
     */
    @Inject(method = "renderArmorPiece", at = @At("TAIL"))
    private void midevo$renderIgnitiumGlow(
            PoseStack poseStack,MultiBufferSource bufferSource,LivingEntity entity,
            EquipmentSlot slot,int packedLight,HumanoidModel<?> defaultModel,CallbackInfo ci) {

        ItemStack stack = entity.m_6844_(slot);
        if (stack.m_41619_()) return;

        if (!(stack.m_41720_() instanceof Ignitium_Armor) &&
                !(stack.m_41720_() instanceof Ignitium_Elytra_ChestPlate)) {
            return;
        }

        // Both accepted item classes are cast to ArmorItem to reach getArmorTexture; a null type
        // argument asks for the base texture.
        ArmorItem armorItem = (ArmorItem) stack.m_41720_();
        String basePath = armorItem.getArmorTexture(stack, entity, slot, null);

        // Paths without a ".png" suffix cannot be rewritten, so no glow is drawn.
        if (basePath == null || !basePath.endsWith(".png")) return;

        // Example: "x:textures/ignitium_armor.png" becomes "x:textures/ignitium_armor_e.png".
        String glowPath = basePath.substring(0, basePath.length() - 4) + "_e.png";
        ResourceLocation glowLocation;

        // A malformed path is logged and skips the glow instead of throwing out of the render
        // call.
        try {
            glowLocation = ResourceLocation.parse(glowPath);
        } catch (Exception e) {
            System.out.println("[MideVo Glow] 资源路径错误: " + glowPath);
            return;
        }

        Model armorModel = ForgeHooksClient.getArmorModel(entity, stack, slot, defaultModel);
        if (armorModel == null) armorModel = defaultModel;

        // Humanoid models need part visibility set for the slot, otherwise every part would draw
        // the glow; other models render whole with a different render type.
        if (armorModel instanceof HumanoidModel<?> humanoidModel) {
            ((HumanoidArmorLayerAccessor) this).invokeSetPartVisibility(humanoidModel, slot);
            VertexConsumer glowBuffer = bufferSource.m_6299_(RenderType.m_110431_(glowLocation));
            humanoidModel.m_7695_(poseStack, glowBuffer, FULL_BRIGHT, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        } else {
            VertexConsumer glowBuffer = bufferSource.m_6299_(RenderType.m_110458_(glowLocation));
            armorModel.m_7695_(poseStack, glowBuffer, FULL_BRIGHT, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Logs on every successful glow render.
        System.out.println("[MideVo Glow] 渲染成功 -> " + slot + " | " + glowPath);
    }
}
