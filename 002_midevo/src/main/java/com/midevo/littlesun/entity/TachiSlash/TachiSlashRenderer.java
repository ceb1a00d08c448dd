/*
 * Gives every TachiSlash the same texture through m_5478_. The ResourceLocation is built once,
 * when the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.TachiSlash;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the tachi slash with its texture.
 */
public class TachiSlashRenderer extends EntityRenderer<TachiSlash> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/tachi_slash.png");

    public TachiSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(TachiSlash entity) {
        return TEXTURE;
    }
}
