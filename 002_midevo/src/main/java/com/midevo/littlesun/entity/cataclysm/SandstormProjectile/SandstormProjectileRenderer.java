/*
 * Gives every SandstormProjectile the same texture through m_5478_. The ResourceLocation is built
 * once, when the class loads, and the same instance is returned on each call.
 */
package com.midevo.littlesun.entity.cataclysm.SandstormProjectile;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the sandstorm with its texture.
 */
public class SandstormProjectileRenderer extends EntityRenderer<SandstormProjectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/sandstorm_projectile.png");

    public SandstormProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SandstormProjectile entity) {
        return TEXTURE;
    }
}
