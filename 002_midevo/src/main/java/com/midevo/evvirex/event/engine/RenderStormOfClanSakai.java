/*
 * Draws a sword and its sheath for Epic Fight's patched item rendering, picking the look from the
 * stack's "sheath" value. When that value is 0, the held stack goes at the main-hand joint and a
 * cached sheath stack at the off-hand joint; otherwise only an in-sheath stack is drawn at the
 * off-hand joint. Placement comes from getCorrectionMatrix over the supplied poses.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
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
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderStormOfClanSakai extends RenderItemBase {
    /**
     * Built once per renderer instance and reused on every frame for the off-hand sheath in the
     * drawn state.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.STORM_OF_CLAN_SAKAI_SHEATH.get());
    public RenderStormOfClanSakai(JsonElement itemCapabilityConfig) { super(itemCapabilityConfig); }

    /**
     * Ignores the hand argument: the joints are fixed per item, and every item uses the right-hand
     * third-person display context.
     */
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand,OpenMatrix4f[] poses, 
            MultiBufferSource buffer,PoseStack poseStack, int packedLight, float partialTicks) {
        if(entitypatch == null)
            return;
        Level level = ((LivingEntity) entitypatch.getOriginal()).m_9236_();
        LivingEntity entity = ((LivingEntity) entitypatch.getOriginal());
        PlayerPatch playerpatch = (PlayerPatch)EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);
        
        // A stack with no tag falls to the else branch, so an untagged sword renders as sheathed;
        // only a tag whose "sheath" value reads 0 shows the bare blade.
        if(stack.m_41783_() != null && stack.m_41783_().m_128451_("sheath")==0) { 
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch,InteractionHand.MAIN_HAND, poses);
            // The surrounding pose-stack calls bracket each draw, so the matrix applied by
            // mulStack does not carry into the next item.
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
            
            modelMatrix = this.getCorrectionMatrix(entitypatch,InteractionHand.OFF_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
        } else {
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch,InteractionHand.OFF_HAND, poses);
            // A fresh in-sheath stack is built on each call and only replaces the local parameter;
            // the caller's stack object is not reassigned.
            stack = new ItemStack(MideVoModItems.STORM_OF_CLAN_SAKAI_IN_SHEATH.get());
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
            poseStack.m_85849_();
        }
    }
}
