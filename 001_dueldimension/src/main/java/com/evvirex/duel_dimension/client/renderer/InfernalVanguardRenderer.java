/*
 * Renders the Infernal Vanguard with a SkeletonModel from layer f_171216_ and a 0.5 shadow radius,
 * then adds held-item and armor layers so its equipment appears on the body. The texture is fixed
 * for every instance.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.InfernalVanguardEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class InfernalVanguardRenderer extends MobRenderer<InfernalVanguardEntity, SkeletonModel<InfernalVanguardEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "duel_dimension", "textures/entity/infernal_vanguard.png");

    public InfernalVanguardRenderer(EntityRendererProvider.Context context) {
        // This is the same SkeletonModel layer that GoldenFlameRenderer uses, so only the texture
        // tells the two mobs apart.
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171216_)), 0.5f);
        // Draws whatever the entity holds, using this renderer's model as the parent.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // Each armor model is its own HumanoidModel, from layers f_171164_ and f_171165_, so their
        // poses are set independently.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull InfernalVanguardEntity entity) {
        return TEXTURE;
    }
}
