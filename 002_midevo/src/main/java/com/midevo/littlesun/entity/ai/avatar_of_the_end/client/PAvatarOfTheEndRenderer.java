/*
 * Builds the Epic Fight patched humanoid renderer for the Avatar of the End entity and replaces
 * its two vanilla layers, the portal layer and the power layer, with patched versions that draw
 * onto the animated mesh.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end.client;

import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.evvirex.duel_dimension.client.renderer.AvatarOfTheEndRenderer;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPortalLayer;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPowerLayer;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

public class PAvatarOfTheEndRenderer
        extends PHumanoidRenderer<AvatarOfTheEndEntity, AvatarOfTheEndPatch, PlayerModel<AvatarOfTheEndEntity>, AvatarOfTheEndRenderer, HumanoidMesh> {

    public PAvatarOfTheEndRenderer(AssetAccessor<HumanoidMesh> mesh,
                                   EntityRendererProvider.Context ctx,
                                   EntityType<?> type) {
        // The entity type arrives as a wildcard and is cast to the raw EntityType so it fits the
        // super constructor's generic parameter.
        super(mesh, ctx, (EntityType) type);
        // Each addPatchedLayer call pairs a vanilla layer class with the patched layer that draws
        // in its place.
        this.addPatchedLayer(AvatarOfTheEndPortalLayer.class, new PatchedAvatarOfTheEndPortalLayer());
        this.addPatchedLayer(AvatarOfTheEndPowerLayer.class, new PatchedAvatarOfTheEndPowerLayer());
    }
}
