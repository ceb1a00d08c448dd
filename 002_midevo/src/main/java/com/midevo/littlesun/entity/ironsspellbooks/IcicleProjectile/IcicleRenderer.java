/*
 * Client renderer for IcicleProjectile: the constructor only hands the provider context to the
 * base EntityRenderer, and m_5478_ answers every lookup with one constant location.
 */
package com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the icicle with its texture.
 */
public class IcicleRenderer extends EntityRenderer<IcicleProjectile> {
    /**
     * Built once and shared by every icicle; the PNG must exist at textures/entity/icicle.png in
     * the midevo namespace.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/icicle.png");

    public IcicleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(IcicleProjectile entity) {
        return TEXTURE;
    }
}
