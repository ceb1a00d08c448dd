/*
 * Gives the skin tag to ISkinnedItem stacks as they appear on living entities, skipping levels
 * whose f_46443_ is set. When an entity joins a level its main hand, offhand and m_6168_ stacks
 * are each checked; on every equipment change only the incoming stack is checked. processStack
 * tags a stack only when canApplySkin allows it and hasSkinTag is false, so repeated events leave
 * a tagged stack as it is.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkinEventHandler {

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (event.getEntity() instanceof LivingEntity living) {
            processEntityEquipment(living);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Only getTo is processed; the stack leaving the slot is left unchanged.
        processStack(event.getTo());
    }

    private static void processEntityEquipment(LivingEntity entity) {
        processStack(entity.m_21205_());
        processStack(entity.m_21206_());
        entity.m_6168_().forEach(SkinEventHandler::processStack);
    }

    private static void processStack(ItemStack stack) {
        if (stack.m_41619_()) return;
        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            if (skinned.canApplySkin(stack) && !skinned.hasSkinTag(stack)) {
                skinned.applySkinTag(stack);
            }
        }
    }

}
