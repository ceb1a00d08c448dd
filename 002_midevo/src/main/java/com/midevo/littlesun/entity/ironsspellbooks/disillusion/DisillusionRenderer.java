/*
 * Client renderer for Disillusion: the constructor only passes the provider context to
 * EntityRenderer, and m_5478_ answers every lookup with one constant location.
 */
package com.midevo.littlesun.entity.ironsspellbooks.disillusion;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the disillusion sword with its texture.
 */
public class DisillusionRenderer extends EntityRenderer<Disillusion> {
    /**
     * Shared by every Disillusion; the PNG must exist at textures/entity/disillusion.png in the
     * midevo namespace.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/disillusion.png");

    public DisillusionRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Disillusion entity) {
        return TEXTURE;
    }
}
