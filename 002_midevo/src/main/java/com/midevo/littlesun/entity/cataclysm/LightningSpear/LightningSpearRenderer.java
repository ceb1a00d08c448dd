/*
 * Gives every LightningSpear the same texture through m_5478_. The ResourceLocation is built once,
 * when the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.cataclysm.LightningSpear;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the lightning spear with its texture.
 */
public class LightningSpearRenderer extends EntityRenderer<LightningSpear> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/lightning_spear.png");

    public LightningSpearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(LightningSpear entity) {
        return TEXTURE;
    }
}
