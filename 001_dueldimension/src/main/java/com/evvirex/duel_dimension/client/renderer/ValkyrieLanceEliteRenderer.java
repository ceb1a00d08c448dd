/*
 * Draws ValkyrieLanceEliteEntity on the client as a player-shaped mob that shows its held items
 * and worn armor. The constructor builds the model and both layers once per renderer instance.
 * Every elite entity gets the same shared valkyrie texture from m_5478_.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.ValkyrieLanceEliteEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ValkyrieLanceEliteRenderer extends MobRenderer<ValkyrieLanceEliteEntity, PlayerModel<ValkyrieLanceEliteEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/valkyrie.png");

    public ValkyrieLanceEliteRenderer(EntityRendererProvider.Context context) {
        // The true flag selects PlayerModel's slim-arm variant, and 0.5f is the radius of the
        // shadow MobRenderer draws under the mob.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The armor layer takes two separate HumanoidModel instances baked from two different
        // model layers, plus the object returned by m_266367_.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_()));
    }

    /**
     * The entity argument is ignored, so every elite looks identical to the regular lance
     * valkyrie, which uses the same file.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ValkyrieLanceEliteEntity entity) { return TEXTURE; }
}
