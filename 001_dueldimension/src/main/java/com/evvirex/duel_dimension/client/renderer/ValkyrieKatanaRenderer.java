/*
 * Renders the Valkyrie Katana mob as a PlayerModel from layer f_171166_ with the slim flag true
 * and a 0.5 shadow radius. It adds a held-item layer and an armor layer, and returns one fixed
 * texture for every instance.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.ValkyrieKatanaEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Renderer for Valkyrie Katana Mob
 */
public class ValkyrieKatanaRenderer extends MobRenderer<ValkyrieKatanaEntity, PlayerModel<ValkyrieKatanaEntity>> {
    /**
     * ValkyrieKatanaEliteRenderer uses this same path, so any change to valkyrie.png shows on both
     * variants.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/valkyrie.png");

    public ValkyrieKatanaRenderer(EntityRendererProvider.Context context) {
        // Passing true as PlayerModel's slim flag matches the Estelle, Merlin and elite Valkyrie
        // renderers.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The armor models are built from layers f_171167_ and f_171168_, each as a separate
        // HumanoidModel, and this pair is shared only with ValkyrieKatanaEliteRenderer.
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ValkyrieKatanaEntity entity) {
        return TEXTURE;
    }
}
