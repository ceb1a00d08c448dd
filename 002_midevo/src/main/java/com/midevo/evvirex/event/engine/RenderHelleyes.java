/*
 * Draws a two-piece weapon for an Epic Fight patched humanoid: a sheath fixed to the torso joint
 * and the held blade in the main hand. renderItemInHand reads the torso joint from the entity's
 * armature, cast to HumanoidArmature, copies that joint's pose from poses into a fresh
 * OpenMatrix4f, and draws sheathStack there. It then takes getCorrectionMatrix for the main hand
 * and draws the incoming stack. Both draws go through the inherited itemRenderer with the
 * THIRD_PERSON_RIGHT_HAND context and a null level, each inside its own m_85836_/m_85849_ bracket.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderHelleyes extends RenderItemBase {
    /**
     * Created once per renderer and drawn on every call, regardless of the incoming stack.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.HELLEYES_SHEATH.get());


    public RenderHelleyes(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        ((LivingEntity) entitypatch.getOriginal()).m_9236_();
        LivingEntity entity = ((LivingEntity) entitypatch.getOriginal());
        PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);
        if (entitypatch == null) return;

            // Sheath on the torso
            HumanoidArmature armature = (HumanoidArmature) entitypatch.getArmature();
            Joint chestJoint = armature.torso;
            // When the armature has no torso joint, nothing is drawn at all, neither sheath nor
            // blade.
            if (chestJoint == null) return;
            OpenMatrix4f modelMatrix = new OpenMatrix4f();
            // The sheath uses the raw joint pose, indexed by the joint's id, rather than a
            // correction matrix, so it follows the torso with no hand offset. poses must therefore
            // hold an entry at that id.
            modelMatrix.load(poses[chestJoint.getId()]);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            itemRenderer.m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
            poseStack.m_85849_();

            // Blade in the main hand
            modelMatrix = RenderHelleyes.this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            itemRenderer.m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
            poseStack.m_85849_();
        }
}
