/*
 * Draws ValkyrieLanceEntity with a slim-armed player model and layers for held items and armor.
 * The entity is set up the same way as the elite lance valkyrie, so the two can only be told apart
 * by their own entity code. The one texture is fixed when the class loads.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.ValkyrieLanceEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ValkyrieLanceRenderer extends MobRenderer<ValkyrieLanceEntity, PlayerModel<ValkyrieLanceEntity>> {

    /**
     * This is the same texture path as the elite renderer uses, so changing the file changes both
     * mobs.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/valkyrie.png");

    public ValkyrieLanceRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
        // Without this layer the mob would render empty-handed, whatever it holds.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ValkyrieLanceEntity entity) { return TEXTURE; }
}
