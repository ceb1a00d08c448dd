/*
 * Beneficial effect that adds a MULTIPLY_TOTAL 0.1 modifier on Attributes.f_22281_ and refills
 * stamina in m_6742_; m_6584_ returns true for every duration and amplifier. The refill runs only
 * when m_5776_ on the entity's m_9236_ is false. It uses Epic Fight entity patches: holders of an
 * AdvancedCustomHumanoidMobPatch get one boost, and players get a smaller boost plus an
 * action-tick reset.
 */
package com.midevo.evvirex.effect;

import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class BreathingControlEffect extends MobEffect {
	private static final UUID UUID1 = UUID.fromString("6215a6aa-beb8-47ab-bbb2-01815ad2481d");

	public BreathingControlEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(Attributes.f_22281_, UUID1.toString(), 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().m_5776_()) {
			// getEntityPatch may yield null, so each patch is checked before use; the two blocks
			// are independent, so an entity that has both patches gets both boosts.
			AdvancedCustomHumanoidMobPatch<?> attackerPatch = (AdvancedCustomHumanoidMobPatch) EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
			if (attackerPatch != null) {
				float currentStamina = attackerPatch.getStamina();
				float maxStamina = attackerPatch.getMaxStamina();
				// Despite its name, this amount is added: amplifier 1 gives 12, so stamina 10 of
				// max 15 becomes min(15, 22) = 15.
				float staminaDecrease = 6.0F * (amplifier + 1);
				attackerPatch.setStamina(Math.min(maxStamina, currentStamina + staminaDecrease));
			}

			if (entity instanceof Player player) {
				ServerPlayerPatch playerPatch = (ServerPlayerPatch) EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
				if (playerPatch != null) {
					// The action tick is reset before stamina is read, on every call that finds a
					// player patch.
					playerPatch.resetActionTick();
					float currentStamina = playerPatch.getStamina();
					float maxStamina = playerPatch.getMaxStamina();
					// Players get 4 per level instead of 6: amplifier 0 adds 4, capped at max
					// stamina as in the mob branch.
					float staminaDecrease = 4.0F * (amplifier + 1);
					playerPatch.setStamina(Math.min(maxStamina, currentStamina + staminaDecrease));
				}
			}
		}

	}
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

}
