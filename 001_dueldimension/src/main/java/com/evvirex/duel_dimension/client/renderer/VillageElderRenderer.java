/*
 * Renders VillageElderEntity with the standard villager model and texture. A
 * VillageElderProfessionLayer is drawn on top, and it receives the object returned by
 * context.m_174027_().
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.client.renderer.layer.VillageElderProfessionLayer;
import com.evvirex.duel_dimension.entity.VillageElderEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VillageElderRenderer extends MobRenderer<VillageElderEntity, VillagerModel<VillageElderEntity>> {


    /**
     * This points into the minecraft namespace, reusing the base villager skin rather than a mod
     * asset.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/villager/villager.png");

    public VillageElderRenderer(EntityRendererProvider.Context context) {
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
        // The profession layer is added after the model is set, so it draws on top of the base
        // villager texture.
        this.m_115326_(new VillageElderProfessionLayer(this, context.m_174027_()));
    }


    /**
     * Returns the same base texture for every elder; any per-elder variation has to come from the
     * profession layer.
     */
    @Override
    public ResourceLocation m_5478_(VillageElderEntity entity) {
        return TEXTURE;
    }
}
