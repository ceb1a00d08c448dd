/*
 * Gives every SuperNova the same texture through m_5478_. The ResourceLocation is built once, when
 * the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.SuperNova;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the super nova with its texture.
 */
public class RenderSuperNova extends EntityRenderer<SuperNova> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/super_nova.png");

    public RenderSuperNova(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SuperNova entity) {
        return TEXTURE;
    }
}
