// Stand-in for Epic Fight's PatchedLayer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.layer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Draws a vanilla render layer over an Epic Fight animated model. */
public abstract class PatchedLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends RenderLayer<E, M>> {
}
