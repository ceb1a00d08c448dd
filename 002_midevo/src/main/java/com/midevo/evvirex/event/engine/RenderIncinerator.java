/*
 * Swaps the model of a held weapon according to a mob effect and leaves placement to Epic Fight's
 * default hand rendering. renderItemInHand checks m_21023_ with SOUL_IGNIS on the entity and picks
 * soulStack or goldenStack accordingly. It forwards that stack, with every other argument
 * unchanged, to RenderItemBase.renderItemInHand.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderIncinerator extends RenderItemBase {
    /**
     * Both variant stacks are built once from m_7968_ and reused; the incoming stack's own data is
     * not drawn.
     */
    private final ItemStack soulStack = MideVoModItems.SOULINCINERATOR.get().m_7968_();
    private final ItemStack goldenStack = MideVoModItems.GOLDEN_INCINERATOR.get().m_7968_();

    public RenderIncinerator(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entityPatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Example: an entity with SOUL_IGNIS shows the SOULINCINERATOR model, and once the effect
        // is gone the next frame shows GOLDEN_INCINERATOR.
        ItemStack toRender = ((LivingEntity) entityPatch.getOriginal()).m_21023_(MideVoModMobEffects.SOUL_IGNIS.get()) ? soulStack : goldenStack;
        super.renderItemInHand(toRender, entityPatch, hand, poses, buffer, poseStack, packedLight, partialTicks);
    }
}
