/*
 * Renders Sand Spear with a ZombieModel from layer f_171186_ through HumanoidMobRenderer with a
 * 0.5 shadow radius. It adds held-item and armor layers and skins the mob with the game's husk
 * texture from the minecraft namespace.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.SandSpearEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class SandSpearRenderer extends HumanoidMobRenderer<SandSpearEntity, ZombieModel<SandSpearEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/zombie/husk.png");

    public SandSpearRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieModel<>(context.m_174023_(ModelLayers.f_171186_)), 0.5f);
        // Draws the entity's held items with this renderer as the parent model.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The two armor models are separate HumanoidModel instances from layers f_171164_ and
        // f_171165_, so each keeps its own pose state.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(SandSpearEntity entity) {
        return TEXTURE;
    }
}
