/*
 * Epic Fight renderer for the concealedge blade that shows it either drawn or sheathed. It reads
 * an integer "sheath" value from the stack's tag. At zero, the blade goes on the main-hand joint
 * and a cached skinned sheath on the off-hand joint. At any other value, a single sword-in-sheath
 * stack is drawn on the off-hand joint. The hand parameter is never consulted.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderConcealedge extends RenderItemBase {
	/**
	 * Built once per renderer instance and reused every frame; its skin tag is applied once in the
	 * constructor.
	 */
	private final ItemStack sheathStack;

	public RenderConcealedge(JsonElement item) {
		super(item);

		this.sheathStack = new ItemStack((ItemLike) MideVoModItems.CONCEALEDGE_SHEATH.get());
		// If the registered item is not an ISkinnedItem, the plain unskinned sheath stack is kept.
		if (this.sheathStack.m_41720_() instanceof ISkinnedItem skinned) {
			skinned.applySkinTag(this.sheathStack);
		}
	}

	@Override
	public void renderItemInHand(ItemStack itemstack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
		if (entitypatch == null || entitypatch.getOriginal() == null) return;

		Level level = ((LivingEntity) entitypatch.getOriginal()).m_9236_();
		// A missing tag or missing key yields 0, so an untagged blade renders drawn. Any nonzero
		// value, such as 1 or -1, selects the sheathed branch.
		int sheathState = itemstack.m_41782_() && itemstack.m_41783_() != null ? itemstack.m_41783_().m_128451_("sheath") : 0;

		if (sheathState == 0) {
			// 刀和刀鞘分别渲染到双手
			OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
			// Each hand is handled independently, so a null matrix for one hand still lets the
			// other be drawn.
			if (modelMatrix != null) {
				poseStack.m_85836_();
				MathUtils.mulStack(poseStack, modelMatrix);
				// Both hands render with the right-hand display context and seed 0; only the joint
				// matrix differs between them.
				Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
						packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
				poseStack.m_85849_();
			}

			modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
			if (modelMatrix != null) {
				poseStack.m_85836_();
				MathUtils.mulStack(poseStack, modelMatrix);
				Minecraft.m_91087_().m_91291_().m_269128_(this.sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
						packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
				poseStack.m_85849_();
			}
		} else {
			// 刀鞘包裹刀渲染在单手
			OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
			if (modelMatrix != null) {
				// Unlike the cached sheath, this stack is created and skinned again on every call
				// in the sheathed state.
				ItemStack swordInSheathStack = new ItemStack((ItemLike) MideVoModItems.CONCEALEDGE_IN_SHEATH.get());
				if (swordInSheathStack.m_41720_() instanceof ISkinnedItem skinned) {
					skinned.applySkinTag(swordInSheathStack);
				}

				poseStack.m_85836_();
				MathUtils.mulStack(poseStack, modelMatrix);
				Minecraft.m_91087_().m_91291_().m_269128_(swordInSheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
						packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
				poseStack.m_85849_();
			}
		}
	}
}
