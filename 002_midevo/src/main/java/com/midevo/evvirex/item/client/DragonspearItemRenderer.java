/*
 * Supplies the GeckoLib item renderer for DragonspearItem, binding it to a model keyed by
 * midevo:dragonspear, a fixed texture path and a stored animation location. GeoItemRenderer
 * receives the model in the constructor and calls getTextureLocation and preRender as it draws.
 * None of the methods look at the item instance, so every dragonspear stack renders identically.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.DragonspearItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class DragonspearItemRenderer extends GeoItemRenderer<DragonspearItem> {
    /**
     * Created once with the renderer and returned unchanged by getAnimationFileLocation.
     */
    private final ResourceLocation animations = ResourceLocation.fromNamespaceAndPath(
            "midevo",
            "animations/dragonspear.animation.json"
    );

    public DragonspearItemRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "dragonspear"
        )));
    }

    @Override
    public ResourceLocation getTextureLocation(DragonspearItem animatable) {
        // Must match the file under assets/midevo/textures/item, or the model renders with the
        // missing texture.
        return ResourceLocation.fromNamespaceAndPath(
                "midevo",
                "textures/item/dragonspear.png"
        );
    }

    /**
     * The item argument is ignored; the shared field is returned every time.
     */
    public ResourceLocation getAnimationFileLocation(DragonspearItem animatable) {
        return animations;
    }

    @Override
    public void preRender(PoseStack poseStack, DragonspearItem animatable, BakedGeoModel model,
                         MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                         float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        // Forwards each argument unchanged, leaving the pose and colour values exactly as the
        // caller supplied them.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
