// Stand-in for Epic Fight's PHumanoidRenderer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Draws a humanoid mob through its Epic Fight animated mesh, with patched counterparts of its layers. */
public class PHumanoidRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends HumanoidModel<E>,
        R extends LivingEntityRenderer<E, M>, AM extends HumanoidMesh> {
    protected final AssetAccessor<AM> mesh;
    protected final Map<Class<?>, PatchedLayer<E, T, M, ?>> patchedLayers = new LinkedHashMap<>();

    public PHumanoidRenderer(AssetAccessor<AM> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        this.mesh = mesh;
    }

    public void addPatchedLayer(Class<?> originalLayerClass, PatchedLayer<E, T, M, ?> patchedLayer) {
        this.patchedLayers.put(originalLayerClass, patchedLayer);
    }

    /** Adds the patched counterparts of the layers the entity's vanilla renderer has. */
    public PHumanoidRenderer<E, T, M, R, AM> initLayerLast(EntityRendererProvider.Context context, EntityType<?> entityType) {
        return this;
    }
}
