/*
 * Renders the King Arthur shadow as a PlayerModel from layer f_171162_ with a held-item layer and
 * a 0.5 shadow radius. It overrides m_7225_ to pick a RenderType from the three visibility flags
 * it receives, falling back to null.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class KingArthurShadowRenderer extends MobRenderer<KingArthurShadowEntity, PlayerModel<KingArthurShadowEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/king_arthur_shadow.png");

    public KingArthurShadowRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(KingArthurShadowEntity entity) {
        return TEXTURE;
    }

    @Nullable
    @Override
    protected RenderType m_7225_(KingArthurShadowEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // The texture is taken through m_5478_ rather than from TEXTURE directly, so any subclass
        // override of m_5478_ also changes it here.
        ResourceLocation texture = this.m_5478_(entity);
        // Either flag selects m_110473_. For example, translucent true with bodyVisible false
        // still takes this branch, so a visible body and a translucent one share a single
        // RenderType.
        if (translucent || bodyVisible) {
            return RenderType.m_110473_(texture);
        } else if (glowing) {
            return RenderType.m_110491_(texture);
        }
        // This is reached only when all three flags are false, and the caller then gets no
        // RenderType.
        return null;
    }
}
