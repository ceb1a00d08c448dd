// Stand-in for Iron's Spellbooks's SunbeamRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.sunbeam;

import io.redspace.ironsspellbooks.entity.spells.sunbeam.SunbeamEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Draws the spell's entity (nothing reaches a screen here). */
public class SunbeamRenderer<T extends SunbeamEntity> extends EntityRenderer<T> {
    public SunbeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("irons_spellbooks", "textures/entity/sunbeam.png");
    }
}
