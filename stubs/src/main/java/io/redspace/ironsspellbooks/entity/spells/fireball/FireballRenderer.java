// Stand-in for Iron's Spellbooks's FireballRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import net.minecraft.world.entity.projectile.Projectile;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Draws the spell's entity (nothing reaches a screen here). */
public class FireballRenderer<T extends Projectile> extends EntityRenderer<T> {
    public FireballRenderer(EntityRendererProvider.Context context, float scale) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("irons_spellbooks", "textures/entity/fireball.png");
    }
}
