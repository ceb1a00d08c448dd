/*
 * Epic Fight item renderer for the fulgor item that draws it specially only when AndreEntity holds
 * it in the off hand. In every other case it hands off to RenderItemBase. In the special case it
 * swaps in a skinned copy when the held stack lacks an ArmourersWorkshop tag. It then places the
 * item on the off-hand joint with a fixed offset and rotation before drawing it through the
 * vanilla item renderer.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.FulgorItem;
import com.google.gson.JsonElement;
import com.evvirex.duel_dimension.entity.AndreEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RenderAndreFulgor extends RenderItemBase {

    // 默认调校参数（可调）
    private static final float ROTATE_X = 90.0F;
    private static final float ROTATE_Y = 180.0F;
    private static final float ROTATE_Z = 90.0F;
    /**
     * Offsets are applied in the joint's corrected space before the rotations, so they move the
     * pivot and are not themselves rotated.
     */
    private static final double OFFSET_X = 0.1D;
    private static final double OFFSET_Y = -0.2D;
    private static final double OFFSET_Z = -0.1D;

    public RenderAndreFulgor(JsonElement item) { super(item); }

    @Override
    public void renderItemInHand(ItemStack itemStackToRender, LivingEntityPatch<?> entitypatch, InteractionHand hand,
                                 OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // An empty stack draws nothing, not even through the base renderer.
        if (entitypatch == null || itemStackToRender.m_41619_()) return;

        LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
        // 仅 Andre 的副手使用自定义渲染
        if (!(entity instanceof AndreEntity) || hand != InteractionHand.OFF_HAND) {
            // Main-hand use and every non-Andre holder get Epic Fight's default placement
            // unchanged.
            super.renderItemInHand(itemStackToRender, entitypatch, hand, poses, buffer, poseStack, packedLight, partialTicks);
            return;
        }

        Level level = entity.m_9236_();
        ItemStack renderStack = itemStackToRender;
        // The held stack itself is never modified; a new skinned stack from FulgorItem is only
        // used for drawing this frame.
        if (!hasArmourersSkin(itemStackToRender)) {
            renderStack = FulgorItem.createSkinnedItemStack();
        }

        // The off-hand joint is used regardless of what the hand parameter says. A null matrix
        // returns before any pose is pushed, so the stack stays balanced.
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        if (modelMatrix == null) return;

        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        poseStack.m_85837_(OFFSET_X, OFFSET_Y, OFFSET_Z);
        // Rotations are in degrees and applied X, then Y, then Z: 90, 180 and 90. Reordering them
        // changes the final orientation, because rotations do not commute.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ROTATE_X));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ROTATE_Y));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(ROTATE_Z));
        // Passes the entity's numeric id as the last int argument, where the other renderers in
        // this package pass 0.
        Minecraft.m_91087_().m_91291_().m_269128_(
                renderStack,
                ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                level,
                entity.m_19879_()
        );
        poseStack.m_85849_();
    }

    /**
     * True only when the stack is non-empty, has a tag, and that tag holds the key
     * ArmourersWorkshop as a compound. A key of any other type returns false.
     */
    private static boolean hasArmourersSkin(ItemStack stack) {
        // 10 = 复合标签类型
        return !stack.m_41619_()
                && stack.m_41782_()
                && stack.m_41783_() != null
                && stack.m_41783_().m_128425_("ArmourersWorkshop", 10);
    }
}
