/*
 * Renders a katana in one of two states. Drawn: the held stack at the main-hand joint and a
 * separate sheath stack at the off-hand joint. Sheathed: a single STEELKATANA_IN_SHEATH stack at
 * the off-hand joint. The state comes from the stack's NBT int "sheath": no tag or a value of 0
 * means drawn, and any other value means sheathed.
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

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE,value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderSteelkatana extends RenderItemBase {
    /**
     * The empty sheath shown in the off hand while the blade is out. It is built once per renderer
     * and reused every frame.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.STEELKATANA_SHEATH.get());

    public RenderSteelkatana(JsonElement itemCapabilities) {
        super(itemCapabilities);
    }
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        Level level = entitypatch.getOriginal().m_9236_();
        LivingEntity entity = entitypatch.getOriginal();
    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);

    if (entitypatch == null) return;

    // m_41782_ short-circuits the test, so the tag is only read when present. A stack tagged with
    // sheath 1 or 2 goes to the else branch; only 0 or no tag shows the blade.
    if (!stack.m_41782_() || stack.m_41783_().m_128451_("sheath")==0) {
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();

        modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        // The sheath is placed at the off-hand joint but uses the right-hand display context, the
        // same as the blade.
        Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();
    }
    else  {
        // Only the off-hand matrix is fetched, so the held stack is not drawn at the main hand in
        // this state.
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        // Reassigns the local parameter with a new stack on every call, leaving the caller's stack
        // unchanged. This draw also passes null as the level.
        stack = new ItemStack(MideVoModItems.STEELKATANA_IN_SHEATH.get());
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_( stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
        poseStack.m_85849_();
    }
}
}
