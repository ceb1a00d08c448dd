/*
 * Draws a held weapon for Epic Fight's patched item rendering, choosing one or two items from the
 * wearer's type and a mob effect. Players get only the held stack at the main-hand joint, and so
 * do other entities without LiesnowEffect. Other entities with the effect also get a second item
 * at the off-hand joint: sheathStack when the effect's m_19564_ value is 4, otherwise the held
 * stack again. Every draw takes a hand's correction matrix from poses, applies it with mulStack
 * between m_85836_ and m_85849_ on poseStack, then calls m_269128_.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE,value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderLiesnow extends RenderItemBase {
    /**
     * Built once per renderer from the LIONKINGHEART registry entry and reused by every sheathed
     * off-hand draw, so that item must already be registered when the renderer is constructed.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.LIONKINGHEART.get());

    public RenderLiesnow(JsonElement itemCapabilities) {
        super(itemCapabilities);
    }
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        Level level = entitypatch.getOriginal().m_9236_();;
        LivingEntity entity = entitypatch.getOriginal();
    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);

    if (entitypatch == null) return;

    // Players always take the single-item branch at the end, even when they have LiesnowEffect.
    // For other entities, m_21023_ is checked first, so m_21124_ is only read when the effect is
    // present.
    if (!(entity instanceof Player) && entity.m_21023_(MideVoModMobEffects.LiesnowEffect.get())) {
        // Only a value of exactly 4 selects the sheath pair. A value of 3 or 5 goes to the else
        // branch and draws the held stack twice.
        if ( entity.m_21124_(MideVoModMobEffects.LiesnowEffect.get()).m_19564_() == 4) {

            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();

            // The off-hand matrix is fetched fresh from poses, so the sheath follows the off-hand
            // joint and does not inherit the main-hand transform closed just above.
            modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            // The sheath uses the left-hand display context, unlike the off-hand draw in the else
            // branch.
            Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();

        }
        else {
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();

            modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            // Same stack and right-hand display context as the main-hand draw, so the off hand
            // shows a copy of the weapon instead of the sheath.
            Minecraft.m_91087_().m_91291_().m_269128_( stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
        }
    }
    else {
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        // Passes null as the level argument, unlike both effect branches, which pass the entity's
        // level.
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null,  0);
        poseStack.m_85849_();
    }
}

}
