// Stand-in for Epic Fight's RenderItemBase: only what the modpack calls.
package yesman.epicfight.client.renderer.patched.item;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Draws an item held by a patched entity at the tool joint of its hand. The item capability's json
 * element is the renderer's configuration; the stand-in reads nothing from it.
 */
public class RenderItemBase {
    protected final OpenMatrix4f mainhandCorrectionTransform = new OpenMatrix4f();
    protected final OpenMatrix4f offhandCorrectionTransform = new OpenMatrix4f();
    protected final ItemRenderer itemRenderer;

    public RenderItemBase(JsonElement jsonElement) {
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    /** The pose of the hand's tool joint, after the hand's correction transform. */
    public OpenMatrix4f getCorrectionMatrix(LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses) {
        OpenMatrix4f correction = hand == InteractionHand.MAIN_HAND ? mainhandCorrectionTransform : offhandCorrectionTransform;
        OpenMatrix4f matrix = new OpenMatrix4f().load(correction);
        if (entitypatch.getArmature() instanceof HumanoidArmature humanoid) {
            Joint joint = hand == InteractionHand.MAIN_HAND ? humanoid.toolR : humanoid.toolL;
            if (poses != null && joint.getId() < poses.length && poses[joint.getId()] != null) {
                matrix.mulFront(poses[joint.getId()]);
            }
        }
        return matrix;
    }

    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses,
            MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        OpenMatrix4f modelMatrix = getCorrectionMatrix(entitypatch, hand, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        itemRenderer.m_269128_(stack, context, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
        poseStack.m_85849_();
    }
}
