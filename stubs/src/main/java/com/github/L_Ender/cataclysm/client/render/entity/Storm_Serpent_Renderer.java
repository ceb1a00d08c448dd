// Stand-in for Cataclysm's Storm_Serpent_Renderer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import com.github.L_Ender.cataclysm.entity.projectile.Storm_Serpent_Entity;

/** Draws a storm serpent; nothing reaches a screen here. */
public class Storm_Serpent_Renderer<T extends Storm_Serpent_Entity> extends EntityRenderer<T> {
    public Storm_Serpent_Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("cataclysm", "textures/entity/storm_serpent_renderer.png");
    }
}
