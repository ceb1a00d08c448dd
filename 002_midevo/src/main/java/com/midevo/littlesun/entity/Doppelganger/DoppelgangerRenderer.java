/*
 * Renders Doppelganger with a humanoid model and held items. It shows the owner's skin when there
 * is one to copy, or else a default player skin.
 */
package com.midevo.littlesun.entity.Doppelganger;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class DoppelgangerRenderer extends HumanoidMobRenderer<Doppelganger, HumanoidModel<Doppelganger>>
{
    public DoppelgangerRenderer(EntityRendererProvider.Context context)
    {
        // 0.5F is the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(Doppelganger entity)
    {
        // Use the owner's skin when the owner is a client player
        LivingEntity owner = entity.m_269323_();
        // A null owner, or one that is not an AbstractClientPlayer, falls through to the default
        // skin.
        if (owner instanceof AbstractClientPlayer player)
        {
            return player.m_108560_();
        }

        // The fallback depends on the doppelganger's own m_20148_ value, not on the owner.
        return DefaultPlayerSkin.m_118627_(entity.m_20148_());
    }
}
