// Stand-in for Epic Fight's ModelRenderLayer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A patched layer that draws a mesh of its own. */
public abstract class ModelRenderLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends RenderLayer<E, M>, AM extends Mesh>
        extends PatchedLayer<E, T, M, R> {
    protected final AssetAccessor<AM> mesh;

    public ModelRenderLayer(AssetAccessor<AM> mesh) {
        this.mesh = mesh;
    }

    /**
     * Nothing in this stub calls renderLayer; Epic Fight's patched layer calls it from its render
     * method each frame.
     */
    protected abstract void renderLayer(T entityPatch, E entity, R vanillaLayer, PoseStack poseStack, MultiBufferSource buffer,
                                        int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks);
}
