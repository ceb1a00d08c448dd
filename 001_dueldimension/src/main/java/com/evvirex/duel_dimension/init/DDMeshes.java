/*
 * Declares client-side Epic Fight mesh accessors for the sky golem and ocean golem models, each
 * loaded as a skinned HumanoidMesh from a duel_dimension entity/ resource path.
 */
package com.evvirex.duel_dimension.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.mesh.HumanoidMesh;

/**
 * Client-only: the class is absent on a dedicated server, so only client code may reference these
 * fields.
 */
@OnlyIn(Dist.CLIENT)
public class DDMeshes {
    public static final Meshes.MeshAccessor<HumanoidMesh> SKY_GOLEM_MESH =
            Meshes.MeshAccessor.create("duel_dimension", "entity/sky_golem",
                    (loader) -> loader.loadSkinnedMesh(HumanoidMesh::new));

    // Ocean Golem 模型
    public static final Meshes.MeshAccessor<HumanoidMesh> OCEAN_GOLEM_MESH =
            Meshes.MeshAccessor.create("duel_dimension", "entity/ocean_golem",
                    (loader) -> loader.loadSkinnedMesh(HumanoidMesh::new));
}
