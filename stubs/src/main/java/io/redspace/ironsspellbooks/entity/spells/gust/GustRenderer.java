// Stand-in for Iron's Spellbooks's GustRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.gust;

import io.redspace.ironsspellbooks.entity.spells.gust.GustCollider;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Draws the spell's entity (nothing reaches a screen here). */
public class GustRenderer<T extends GustCollider> extends EntityRenderer<T> {
    public GustRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("irons_spellbooks", "textures/entity/gust.png");
    }
}
