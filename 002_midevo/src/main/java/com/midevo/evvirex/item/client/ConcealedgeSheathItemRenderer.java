/*
 * Supplies the GeckoLib item renderer for ConcealedgeSheathItem, binding it to a model keyed by
 * midevo:concealedge_sheath. Its animation path and texture path are the same ones
 * ConcealedgeInSheathItemRenderer uses, so only the model differs between the two renderers. The
 * constructor gives the model to GeoItemRenderer, which calls getTextureLocation and preRender
 * while drawing, and the item instance is never read.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.ConcealedgeSheathItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ConcealedgeSheathItemRenderer extends GeoItemRenderer<ConcealedgeSheathItem> {
    /**
     * This points at the concealedge_in_sheath animation file, not one named after this model.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/concealedge_in_sheath.animation.json"
    );

    public ConcealedgeSheathItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "concealedge_sheath"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(ConcealedgeSheathItem animatable) {
        // Shared with the in-sheath renderer, so replacing the file changes both items.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/concealedge.png"
        );
    }

    public ResourceLocation getAnimationFileLocation(ConcealedgeSheathItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, ConcealedgeSheathItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        // Every argument passes to the parent unchanged.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
