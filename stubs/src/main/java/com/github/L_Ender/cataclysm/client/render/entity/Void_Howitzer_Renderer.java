// Stand-in for Cataclysm's Void_Howitzer_Renderer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity;

/** Draws a void howitzer shell; nothing reaches a screen here. */
public class Void_Howitzer_Renderer<T extends Void_Howitzer_Entity> extends EntityRenderer<T> {
    public Void_Howitzer_Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("cataclysm", "textures/entity/void_howitzer_renderer.png");
    }
}
