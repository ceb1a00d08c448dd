/*
 * Provides a PHumanoidRenderer for AvatarOfTheEndEntity, with a HumanoidMesh and
 * AvatarOfTheEndRenderer as its type parameters. Construction takes a mesh accessor, the render
 * context and the entity type, passes them up, and then registers patched replacements for two
 * layer classes.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPortalLayer;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPowerLayer;
import com.evvirex.duel_dimension.client.renderer.layer.PatchedAvatarOfTheEndPortalLayer;
import com.evvirex.duel_dimension.client.renderer.layer.PatchedAvatarOfTheEndPowerLayer;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PAvatarOfTheEndRenderer extends PHumanoidRenderer<AvatarOfTheEndEntity, LivingEntityPatch<AvatarOfTheEndEntity>, PlayerModel<AvatarOfTheEndEntity>, AvatarOfTheEndRenderer, HumanoidMesh> {
    public PAvatarOfTheEndRenderer(AssetAccessor<HumanoidMesh> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        // The cast to raw EntityType drops the wildcard so the call compiles against super's typed
        // parameter. Because of erasure, nothing checks the type argument at run time.
        super(mesh, context, (EntityType) entityType);

        // Each call keys a patched layer instance by a layer class: the portal layer here and the
        // power layer on the next line.
        this.addPatchedLayer(AvatarOfTheEndPortalLayer.class, new PatchedAvatarOfTheEndPortalLayer());
        this.addPatchedLayer(AvatarOfTheEndPowerLayer.class, new PatchedAvatarOfTheEndPowerLayer());
    }
}
