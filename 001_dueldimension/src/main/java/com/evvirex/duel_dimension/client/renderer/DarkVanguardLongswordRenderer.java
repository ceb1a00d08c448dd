/*
 * Renders a DarkVanguardLongswordEntity as a wide-armed player model carrying held items and
 * armour, textured with the image shared by all Dark Vanguard variants. The constructor sets up
 * the base model, then the held-item layer, then the armour models and their layer.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.DarkVanguardLongswordEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class DarkVanguardLongswordRenderer extends MobRenderer<DarkVanguardLongswordEntity, PlayerModel<DarkVanguardLongswordEntity>> {

    /**
     * The same path as the other Dark Vanguard renderers and EmberKnightRenderer, so a change to
     * that file affects them all.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/dark_vanguard.png");

    public DarkVanguardLongswordRenderer(EntityRendererProvider.Context context) {

        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The item layer goes in before the armour layer, so it precedes armour in the layer
        // order.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));

        HumanoidModel<DarkVanguardLongswordEntity> helmetModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_));
        HumanoidModel<DarkVanguardLongswordEntity> armorModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_));

        // The inner slot gets armorModel and the outer slot gets helmetModel, in
        // HumanoidArmorLayer's argument order.
        this.m_115326_(new HumanoidArmorLayer<>(this, armorModel, helmetModel, context.m_266367_()));
    }

    /**
     * Returns the fixed TEXTURE; Longsword instances cannot differ in look through this method.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull DarkVanguardLongswordEntity entity) {

        return TEXTURE;
    }
}
