/*
 * Supplies the GeckoLib item renderer for AlloytachiSheathItem, binding it to a model keyed by
 * midevo:alloytachi_sheath, a fixed texture path and a stored animation location. The constructor
 * hands the model to GeoItemRenderer, which calls getTextureLocation and preRender while drawing.
 * None of the methods read the item instance, so every stack of this item renders the same way.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.AlloytachiSheathItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AlloytachiSheathItemRenderer extends GeoItemRenderer<AlloytachiSheathItem> {
    /**
     * Built once per renderer and returned by getAnimationFileLocation, so repeated calls hand
     * back the same object.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/alloytachi_sheath.animation.json"
    );

    public AlloytachiSheathItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "alloytachi_sheath"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(AlloytachiSheathItem animatable) {
        // Unlike the animation path, a new location is built on each call.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/alloytachi_sheath.png"
        );
    }

    public ResourceLocation getAnimationFileLocation(AlloytachiSheathItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, AlloytachiSheathItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
