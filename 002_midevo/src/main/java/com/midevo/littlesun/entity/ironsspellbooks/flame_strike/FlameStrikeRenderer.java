/*
 * Client renderer for FlameStrike: the constructor only passes the provider context to
 * EntityRenderer, and m_5478_ answers every lookup with one constant location.
 */
package com.midevo.littlesun.entity.ironsspellbooks.flame_strike;


import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the flame strike with its texture.
 */
public class FlameStrikeRenderer extends EntityRenderer<FlameStrike> {
    /**
     * Shared by every strike; the PNG must exist at textures/entity/flame_strike.png in the midevo
     * namespace.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/flame_strike.png");

    public FlameStrikeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(FlameStrike entity) {
        return TEXTURE;
    }
}
