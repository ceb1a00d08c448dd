/*
 * Renders an AelviaAEntity as a slim-armed player model with one texture and an armour layer built
 * from two humanoid models; the constructor adds no held-item layer.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.AelviaAEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class AelviaARenderer extends MobRenderer<AelviaAEntity, PlayerModel<AelviaAEntity>> {

    /**
     * AelviaBRenderer uses the same path, so both Aelvia entities share one image and editing it
     * changes both.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/aelvia.png");

    public AelviaARenderer(EntityRendererProvider.Context context) {

        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5F);
        HumanoidModel<AelviaAEntity> helmetModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_));
        HumanoidModel<AelviaAEntity> armorModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_));

        // HumanoidArmorLayer takes the inner-piece model before the outer one, so armorModel fills
        // the inner slot and helmetModel the outer slot.
        this.m_115326_(new HumanoidArmorLayer<>(this, armorModel, helmetModel, context.m_266367_()));
    }

    /**
     * Returns the constant TEXTURE for every entity passed in.
     */
    @Override
    public ResourceLocation m_5478_(AelviaAEntity entity) {

        return TEXTURE;
    }
}
