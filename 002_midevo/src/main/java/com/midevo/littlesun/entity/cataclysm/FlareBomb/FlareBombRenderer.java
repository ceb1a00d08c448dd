/*
 * Gives every FlareBomb the same texture through m_5478_. The ResourceLocation is built once, when
 * the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.cataclysm.FlareBomb;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the flare bomb with its texture.
 */
public class FlareBombRenderer extends EntityRenderer<FlareBomb> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/flare_bomb.png");

    public FlareBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(FlareBomb entity) {
        return TEXTURE;
    }
}
