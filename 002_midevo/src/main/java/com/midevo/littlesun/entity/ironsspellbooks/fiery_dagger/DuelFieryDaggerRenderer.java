/*
 * Client renderer whose type parameter is FieryDagger: the constructor passes the provider context
 * to EntityRenderer, and m_5478_ returns the same constant for every dagger.
 */
package com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the fiery dagger with its texture.
 */
public class DuelFieryDaggerRenderer extends EntityRenderer<FieryDagger> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/fiery_dagger.png");

    public DuelFieryDaggerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(FieryDagger entity) {
        // The entity argument is not read, so no dagger's state changes its look.
        return TEXTURE;
    }
}
