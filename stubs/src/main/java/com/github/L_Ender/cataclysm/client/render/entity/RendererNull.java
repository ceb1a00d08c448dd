// Stand-in for Cataclysm's RendererNull: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws nothing (an effect with no look of its own); nothing reaches a screen here. */
public class RendererNull<T extends Entity> extends EntityRenderer<T> {
    public RendererNull(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("cataclysm", "textures/entity/renderernull.png");
    }
}
