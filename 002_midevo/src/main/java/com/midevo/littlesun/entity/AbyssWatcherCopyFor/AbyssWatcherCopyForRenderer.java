/*
 * Draws AbyssWatcherCopyForEntity with the player-shaped model, one fixed texture and a layer that
 * shows held items.
 */
package com.midevo.littlesun.entity.AbyssWatcherCopyFor;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class AbyssWatcherCopyForRenderer extends MobRenderer<AbyssWatcherCopyForEntity, PlayerModel<AbyssWatcherCopyForEntity>>
{
    /**
     * The texture comes from the "duel_dimension" namespace, not "midevo", so the file must
     * exist under that namespace.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/abyss_watcher.png");

    public AbyssWatcherCopyForRenderer(EntityRendererProvider.Context context)
    {
        // The true flag picks the slim-armed PlayerModel; 0.5F is the shadow radius.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5F);

        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(AbyssWatcherCopyForEntity entity)
    {
        // Every instance gets the same texture, whatever its state.
        return TEXTURE;
    }
}
