/*
 * Adds an extra pass to player rendering that draws the wings model with a glow texture at full
 * brightness, but only while the chest slot holds the valkyrie wings item. The model is baked once
 * in the constructor from the entity model set. Each frame, the parent player model's pose is
 * copied onto it and only its body subtree is shown before drawing.
 */
package com.midevo.evvirex.item.renderer;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.item.model.ValkyrieWingsModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ValkyrieWingsGlowLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final net.minecraft.resources.ResourceLocation GLOW_TEXTURE =
            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("midevo",
                    "textures/models/armor/valkyrie_wings_glow.png");

    private final ValkyrieWingsModel<AbstractClientPlayer> model;

    public ValkyrieWingsGlowLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
            EntityModelSet modelSet
    ) {
        super(renderer);
        // Baking uses the wings model's layer key, so that layer must already be registered when
        // this layer is built.
        this.model = new ValkyrieWingsModel<>(modelSet.m_171103_(ValkyrieWingsModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            AbstractClientPlayer player,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);

        // Any other chest item, or an empty slot, skips the pass entirely.
        if (!chestStack.m_150930_(MideVoModItems.VALKYRIE_WINGS.get())) {
            return;
        }

        // 플레이어 모델의 pose를 날개 모델에 복사한 뒤 body만 보이게 하여 최대 밝기로 그린다.
        ((PlayerModel) this.m_117386_()).m_102872_(this.model);

        // The order matters: all parts are hidden first and then body is re-enabled. The reverse
        // order would leave body hidden and nothing would be drawn.
        this.model.m_8009_(false);
        this.model.f_102810_.f_104207_ = true;

        VertexConsumer vertexConsumer =
                buffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));

        // 15728880 is 240 + 240×65536, which packs block light 15 and sky light 15 (each 15<<4)
        // into one value. The 1.0 colour factors leave the texture colours unchanged.
        this.model.m_7695_(
                poseStack,
                vertexConsumer,
                15728880,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                1.0F
        );
    }
}
