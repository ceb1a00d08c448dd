/*
 * Instant harmful effect that runs only when f_46443_ of the entity's m_9236_ is false. It calls
 * m_41622_ on each stack m_6844_ returns for the four armor slots, then on the main-hand stack.
 * Each amount is amplifier + 1, capped by m_41776_() minus m_41773_(), and each callback receives
 * the slot or hand the stack came from.
 */
package com.midevo.evvirex.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Corrosion extends InstantenousMobEffect {
	public Corrosion() {
		super(MobEffectCategory.HARMFUL, 16711680);
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().f_46443_) {
			// Maps each stack to its slot so the loop can hand that slot to the stack's callback.
			HashMap<ItemStack, EquipmentSlot> slotItems = new HashMap<>();
			entity.m_6844_(EquipmentSlot.HEAD);
			slotItems.put(entity.m_6844_(EquipmentSlot.HEAD), EquipmentSlot.HEAD);
			entity.m_6844_(EquipmentSlot.CHEST);
			slotItems.put(entity.m_6844_(EquipmentSlot.CHEST), EquipmentSlot.CHEST);
			entity.m_6844_(EquipmentSlot.LEGS);
			slotItems.put(entity.m_6844_(EquipmentSlot.LEGS), EquipmentSlot.LEGS);
			entity.m_6844_(EquipmentSlot.FEET);
			slotItems.put(entity.m_6844_(EquipmentSlot.FEET), EquipmentSlot.FEET);

			for (Map.Entry<ItemStack, EquipmentSlot> entry : slotItems.entrySet()) {
				// Example: amplifier 2 with m_41776_ 100 and m_41773_ 99 gives min(3, 1) = 1.
				entry.getKey().m_41622_(Math.min(amplifier + 1, entry.getKey().m_41776_() - entry.getKey().m_41773_()), entity, living -> living.m_21166_(entry.getValue()));
			}

			ItemStack itemstack = entity.m_21205_();
			// The main-hand stack is touched only when m_41763_ is true; the armor loop has no
			// such check.
			if (itemstack.m_41763_()) {
				itemstack.m_41622_(Math.min(amplifier + 1, itemstack.m_41776_() - itemstack.m_41773_()), entity, living -> living.m_21190_(InteractionHand.MAIN_HAND));
			}
		}

	}
}
