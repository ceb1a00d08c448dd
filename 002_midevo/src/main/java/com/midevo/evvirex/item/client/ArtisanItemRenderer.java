/*
 * Supplies the GeckoLib item renderer for ArtisanItem, binding it to a model keyed by
 * midevo:artisan, a fixed texture path and a stored animation location. GeoItemRenderer receives
 * the model in the constructor and calls getTextureLocation and preRender while drawing. The item
 * passed to each method is never read, so all Artisan stacks render identically.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.ArtisanItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ArtisanItemRenderer extends GeoItemRenderer<ArtisanItem> {
    /**
     * Held for the life of the renderer and returned as-is by getAnimationFileLocation.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/artisan.animation.json"
    );

    public ArtisanItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "artisan"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(ArtisanItem animatable) {
        // A new location is created on every call; the path must match the texture file shipped
        // with the assets.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/artisan.png"
        );
    }

    public ResourceLocation getAnimationFileLocation(ArtisanItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, ArtisanItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        // Passes every argument through unchanged, so the result matches the plain parent render.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
