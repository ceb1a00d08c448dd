/*
 * Renders the elite Valkyrie Katana as a PlayerModel from layer f_171166_ with the slim flag true
 * and a 0.5 shadow radius, and adds held-item and armor layers. Its model, layers and texture
 * match ValkyrieKatanaRenderer exactly, so the two variants are drawn the same way and differ only
 * in the entity class they accept.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.ValkyrieKatanaEliteEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ValkyrieKatanaEliteRenderer extends MobRenderer<ValkyrieKatanaEliteEntity, PlayerModel<ValkyrieKatanaEliteEntity>> {
    /**
     * The path is the same as in ValkyrieKatanaRenderer, so editing valkyrie.png changes both
     * variants.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/valkyrie.png");

    public ValkyrieKatanaEliteRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The armor models come from layers f_171167_ and f_171168_, not the f_171164_ and
        // f_171165_ pair used by the skeleton, zombie and golem renderers, and each is its own
        // HumanoidModel.
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ValkyrieKatanaEliteEntity entity) {
        return TEXTURE;
    }
}
