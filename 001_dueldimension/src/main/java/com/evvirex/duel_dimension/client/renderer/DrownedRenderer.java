/*
 * Renders this mod's DrownedEntity with the base game's DrownedModel and drowned texture, a
 * held-item layer and an armour layer built from two further DrownedModel instances. It also adds
 * a swim tilt after the standard body rotation.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.DrownedEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class DrownedRenderer extends MobRenderer<DrownedEntity, DrownedModel<DrownedEntity>> {

    /**
     * The minecraft namespace makes this resolve to the base game's drowned image rather than a
     * duel_dimension asset.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/zombie/drowned.png");

    public DrownedRenderer(EntityRendererProvider.Context context) {

        super(context, new DrownedModel<>(context.m_174023_(ModelLayers.f_171136_)), 0.5F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // Each of the three DrownedModel instances comes from its own model layer constant: one is
        // the body model given to super, and the two here are the inner and outer armour models,
        // in HumanoidArmorLayer's parameter order.
        this.m_115326_(new HumanoidArmorLayer<>(this, new DrownedModel<>(context.m_174023_(ModelLayers.f_171137_)), new DrownedModel<>(context.m_174023_(ModelLayers.f_171138_)), context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull DrownedEntity entity) {

        return TEXTURE;
    }

    // Tilts the body forward while swimming, pivoting around the middle of the hitbox
    @Override
    protected void m_7523_(DrownedEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // super runs first, so its rotations are already on poseStack and the tilt below is
        // composed on top of them.
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        float swimAmount = entity.m_20998_(partialTicks);
        // A swim amount of zero or less skips the tilt, so the pose stays exactly as super left
        // it.
        if (swimAmount > 0.0F) {
            // The tilt grows more negative as m_146909_ rises: if m_146909_ returns 20, tilt is
            // -10 - 20 = -30, and if it returns 0, tilt is -10.
            float tilt = -10.0F - entity.m_146909_();
            float angle = Mth.m_14179_(swimAmount, 0.0F, tilt);
            poseStack.m_272245_(Axis.f_252529_.m_252977_(angle), 0.0F, entity.m_20206_() / 2.0F, 0.0F);
        }
    }
}
