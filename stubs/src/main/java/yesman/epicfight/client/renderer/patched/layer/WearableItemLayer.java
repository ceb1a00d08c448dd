// Stand-in for Epic Fight's WearableItemLayer: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** Draws worn armor on an animated body; the stand-in host draws nothing. */
public class WearableItemLayer {
    private void renderArmor(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, SkinnedMesh model, Armature armature,
                             float r, float g, float b, ResourceLocation armorTexture, OpenMatrix4f[] poses) {
    }
}
