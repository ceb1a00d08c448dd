/*
 * Renders an EliteSkeletonEntity with a SkeletonModel and the white_shadow texture, built on
 * HumanoidMobRenderer rather than MobRenderer, and adds no layers of its own.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.EliteSkeletonEntity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EliteSkeletonRenderer extends HumanoidMobRenderer<EliteSkeletonEntity, SkeletonModel<EliteSkeletonEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/white_shadow.png");

    public EliteSkeletonRenderer(EntityRendererProvider.Context context) {

        // The 0.5F shadow radius matches the other renderers in this package.
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5F);
    }

    /**
     * Returns TEXTURE for every entity, so no instance can get a different texture.
     */
    @Override
    public ResourceLocation m_5478_(EliteSkeletonEntity entity) {

        return TEXTURE;
    }
}
