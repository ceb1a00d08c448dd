/*
 * Epic Fight renderer for the dragonfalchion that switches between blade and shield forms. The
 * choice depends only on the FALCHION_PASSIVE skill of a PlayerPatch and that skill's
 * FALCHION_SKILL data value. When the value is true, the cached shield stack is drawn on the
 * off-hand joint instead of the held item. Otherwise, the held stack is drawn on the main-hand
 * joint. Placement follows the skill state, not the hand argument.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.DragonfalchionItem;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RenderDragonfalchion extends RenderItemBase{
    /**
     * Skinned shield stack from DragonfalchionItem, built once in the constructor and drawn in
     * place of the held item while the passive flag is on.
     */
    private final ItemStack shield;

    public RenderDragonfalchion(JsonElement item) {
        super(item);
        this.shield = DragonfalchionItem.createSkinnedItemStack();
    }

    @Override
    public void renderItemInHand(ItemStack itemstack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // No patch or no original entity means no level to render in, so the method draws nothing.
        if(entitypatch == null || entitypatch.getOriginal() == null) {
            return;
        }

        Level level = ((LivingEntity)entitypatch.getOriginal()).m_9236_();

        // The skill lookup only happens for players that own FALCHION_PASSIVE; every other holder
        // goes straight to the main-hand branch below.
        if(entitypatch instanceof PlayerPatch playerPatch && playerPatch.getSkill(DOTESkills.FALCHION_PASSIVE) != null) {
            SkillContainer passiveSkill = playerPatch.getSkill(DOTESkills.FALCHION_PASSIVE);
            SkillDataManager passiveDataManager = passiveSkill.getDataManager();
            // 被动技能激活时在副手渲染盾形态
            if(passiveDataManager.getDataValue(MideVoSkillDataKeys.FALCHION_SKILL.get())) {
                // The matrix goes directly into mulStack, so the off-hand joint must resolve for
                // this form to draw.
                OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);

                // The right-hand display context and seed 0 are used for the shield too, matching
                // every other draw in this class.
                Minecraft.m_91087_().m_91291_().m_269128_(this.shield,
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();
            } else {
                // Flag off means blade form, which is drawn the same way as for holders without
                // the skill.
                OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);

                Minecraft.m_91087_().m_91291_().m_269128_(itemstack,
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();
            }
        } else {
            // Duplicate of the skill-off placement; changes to the main-hand offset must be made
            // in both places.
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);

            Minecraft.m_91087_().m_91291_().m_269128_(itemstack,
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
        }
    }
}
