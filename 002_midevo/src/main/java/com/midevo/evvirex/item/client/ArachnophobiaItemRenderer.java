/*
 * Supplies the GeckoLib item renderer for ArachnophobiaItem, binding it to a model keyed by
 * midevo:arachnophobia, a fixed texture path and a stored animation location. The constructor
 * passes the model to GeoItemRenderer, whose drawing calls reach getTextureLocation and preRender.
 * The item instance passed to each method is ignored, so all stacks look alike.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.ArachnophobiaItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ArachnophobiaItemRenderer extends GeoItemRenderer<ArachnophobiaItem> {
    /**
     * Created once when the renderer is built, then shared by every call to
     * getAnimationFileLocation.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/arachnophobia.animation.json"
    );

    public ArachnophobiaItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "arachnophobia"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(ArachnophobiaItem animatable) {
        // A fresh location per call; it must match the file under assets/midevo/textures/item.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/arachnophobia.png"
        );
    }

    /**
     * Takes the item but does not use it; the result is always the field above.
     */
    public ResourceLocation getAnimationFileLocation(ArachnophobiaItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, ArachnophobiaItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        // Every argument is forwarded unchanged, so drawing follows the parent's path exactly.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
