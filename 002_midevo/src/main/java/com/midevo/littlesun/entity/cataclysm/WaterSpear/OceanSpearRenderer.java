/*
 * Gives every OceanSpear the same texture through m_5478_. The ResourceLocation is built once,
 * when the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.cataclysm.WaterSpear;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the ocean spear with its texture.
 */
public class OceanSpearRenderer extends EntityRenderer<OceanSpear> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/ocean_spear.png");

    public OceanSpearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(OceanSpear entity) {
        return TEXTURE;
    }
}
