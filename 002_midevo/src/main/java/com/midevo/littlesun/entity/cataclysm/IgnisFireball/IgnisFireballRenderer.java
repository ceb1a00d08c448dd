/*
 * Gives every IgnisFireball the same texture through m_5478_. The ResourceLocation is built once,
 * when the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.cataclysm.IgnisFireball;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Ignis fireball with its texture.
 */
public class IgnisFireballRenderer extends EntityRenderer<IgnisFireball> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/ignis_fireball.png");

    public IgnisFireballRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(IgnisFireball entity) {
        return TEXTURE;
    }
}
