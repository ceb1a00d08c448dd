/*
 * Renders the Sun Golem as a PlayerModel from layer f_171162_ with the slim flag false, plus
 * held-item and armor layers so its equipment shows. Its 0.65 shadow radius is the only one in
 * this package that differs from 0.5.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.SunGolemEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class SunGolemRenderer extends MobRenderer<SunGolemEntity, PlayerModel<SunGolemEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/sun_golem.png");

    public SunGolemRenderer(EntityRendererProvider.Context context) {
        // A radius of 0.65 instead of 0.5 widens the shadow by 30 percent, since 0.65 / 0.5 = 1.3.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.65f);
        // Draws held items, following this renderer's model arms.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // Takes two separate HumanoidModel instances from layers f_171164_ and f_171165_, so the
        // two armor models pose independently.
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SunGolemEntity entity) {
        return TEXTURE;
    }
}
