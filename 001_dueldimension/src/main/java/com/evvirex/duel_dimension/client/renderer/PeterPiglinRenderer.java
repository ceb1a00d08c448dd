/*
 * Renders Peter Piglin with a PiglinModel from layer f_171206_ through HumanoidMobRenderer, with a
 * 0.5 shadow radius.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.PeterPiglinEntity;

import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PeterPiglinRenderer
        extends HumanoidMobRenderer<PeterPiglinEntity, PiglinModel<PeterPiglinEntity>> {

    /**
     * Points into the minecraft namespace, reusing the game's own piglin skin instead of a texture
     * shipped under duel_dimension. It is returned for every instance regardless of the entity
     * passed in.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/piglin/piglin.png");

    public PeterPiglinRenderer(EntityRendererProvider.Context context) {
        super(context, new PiglinModel<>(context.m_174023_(ModelLayers.f_171206_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(PeterPiglinEntity entity) {
        return TEXTURE;
    }
}
