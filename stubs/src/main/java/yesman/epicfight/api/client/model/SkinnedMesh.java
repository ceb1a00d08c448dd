// Stand-in for Epic Fight's SkinnedMesh: only what the modpack calls.
package yesman.epicfight.api.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** A mesh whose vertices follow the joints of an armature. */
public class SkinnedMesh extends Mesh {
    /** Draws the mesh posed by the armature; the stand-in host draws nothing. */
    public void draw(PoseStack poseStack, MultiBufferSource buffers, RenderType renderType, int packedLight,
                     float r, float g, float b, float a, int overlay, Armature armature, OpenMatrix4f[] poses) {
    }
}
