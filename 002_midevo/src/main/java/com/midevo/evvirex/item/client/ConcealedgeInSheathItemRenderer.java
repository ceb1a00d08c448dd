/*
 * Supplies the GeckoLib item renderer for ConcealedgeInSheathItem, binding it to a model keyed by
 * midevo:concealedge_in_sheath, a texture and a stored animation location. The constructor hands
 * the model to GeoItemRenderer, which calls getTextureLocation and preRender while drawing. The
 * texture path is the same one ConcealedgeSheathItemRenderer returns, so edits to that file affect
 * both renderers.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.ConcealedgeInSheathItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ConcealedgeInSheathItemRenderer extends GeoItemRenderer<ConcealedgeInSheathItem> {
    /**
     * Built once per renderer; ConcealedgeSheathItemRenderer builds a location with the same path.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/concealedge_in_sheath.animation.json"
    );

    public ConcealedgeInSheathItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "concealedge_in_sheath"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(ConcealedgeInSheathItem animatable) {
        // The texture name drops the in_sheath part that the model and animation names carry.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/concealedge.png"
        );
    }

    public ResourceLocation getAnimationFileLocation(ConcealedgeInSheathItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, ConcealedgeInSheathItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        // All arguments are forwarded unchanged to the parent.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
