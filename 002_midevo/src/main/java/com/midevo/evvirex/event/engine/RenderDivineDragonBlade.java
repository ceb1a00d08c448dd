/*
 * Epic Fight renderer for the divine dragon blade that switches between blade and shield forms.
 * Only a PlayerPatch that owns the FALCHION_PASSIVE skill can reach the shield form, and then only
 * while that skill's FALCHION_SKILL data value is true. In shield form, the cached shield stack is
 * drawn on the off-hand joint and the held stack is not drawn at all. Otherwise, the held stack is
 * drawn on the main-hand joint. The hand parameter does not affect placement.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.DivineDragonBladeItem;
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
public class RenderDivineDragonBlade extends RenderItemBase{
    /**
     * Skinned shield stack from DivineDragonBladeItem, created once in the constructor and reused
     * every frame.
     */
    private final ItemStack shield;

    public RenderDivineDragonBlade(JsonElement item) {
        super(item);
        this.shield = DivineDragonBladeItem.createSkinnedItemStack();
    }

    @Override
    public void renderItemInHand(ItemStack itemstack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Without an entity patch or its original entity there is no level or pose to render
        // against, so nothing is drawn.
        if(entitypatch == null || entitypatch.getOriginal() == null) {
            return;
        }

        Level level = ((LivingEntity)entitypatch.getOriginal()).m_9236_();

        // Non-player patches and players without the passive skill fall through to the plain
        // main-hand branch.
        if(entitypatch instanceof PlayerPatch playerPatch && playerPatch.getSkill(DOTESkills.FALCHION_PASSIVE) != null) {
            SkillContainer passiveSkill = playerPatch.getSkill(DOTESkills.FALCHION_PASSIVE);
            SkillDataManager passiveDataManager = passiveSkill.getDataManager();
            // 被动技能激活时在副手渲染盾形态
            if(passiveDataManager.getDataValue(MideVoSkillDataKeys.FALCHION_SKILL.get())) {
                // The correction matrix is passed straight to mulStack, so this path relies on
                // getCorrectionMatrix returning a matrix.
                OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);

                // Draws the cached shield rather than the held stack, with seed 0 and the
                // right-hand display context even though it sits on the off-hand joint.
                Minecraft.m_91087_().m_91291_().m_269128_(this.shield,
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();
            } else {
                // Passive skill present but its flag is false, so the blade form is shown exactly
                // as for non-players.
                OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);

                Minecraft.m_91087_().m_91291_().m_269128_(itemstack,
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();
            }
        } else {
            // Same main-hand drawing as the skill-off case; the two branches must be kept in step
            // if placement changes.
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);

            Minecraft.m_91087_().m_91291_().m_269128_(itemstack,
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
        }
    }
}
