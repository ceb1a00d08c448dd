/*
 * Renders ValkyrieQueenEntity on a slim-armed player model with held-item and armor layers. The
 * setup matches the lance valkyrie renderers. Only the texture differs: the queen has her own
 * texture file, so she can look different without a separate model.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ValkyrieQueenRenderer extends MobRenderer<ValkyrieQueenEntity, PlayerModel<ValkyrieQueenEntity>> {

    /**
     * This is a queen-specific texture, unlike the shared valkyrie.png used by both lance
     * renderers.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension",
                    "textures/entity/valkyrie_queen.png");

    public ValkyrieQueenRenderer(EntityRendererProvider.Context context) {
        // The true flag picks slim arms; 0.5f sets the shadow radius.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true),
                0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The two HumanoidModels come from two distinct baked layers so that armor pieces can be
        // drawn on separate models.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_()));
    }

    /**
     * Always returns the queen texture, since no entity state is read.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(
            @NotNull ValkyrieQueenEntity entity) {
        return TEXTURE;
    }
}
