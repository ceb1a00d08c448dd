/*
 * Drains stamina from the entity that holds this harmful effect. m_6584_ chooses which duration
 * values trigger m_6742_. That method takes a share of maximum stamina from an Epic Fight humanoid
 * mob patch or a server player patch, scales it by amplifier and never lets stamina go below zero.
 */
package com.midevo.evvirex.effect.AbnormalState;

import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class BurningMobEffect extends MobEffect {
    private static final UUID BURNING_UUID = UUID.fromString("6215a6aa-beb8-47ab-bbb2-01815ad2480d");

    public BurningMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF0000);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        // Nothing runs when m_5776_ on the entity's level reports true, so stamina changes only on
        // the other side.
        if (!entity.m_9236_().m_5776_()) {
            AdvancedCustomHumanoidMobPatch<?> attackerPatch = (AdvancedCustomHumanoidMobPatch<?>)EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
            if (attackerPatch != null) {
                float currentStamina = attackerPatch.getStamina();
                float maxStamina = attackerPatch.getMaxStamina();
                // The patch belongs to the affected entity, not to an attacker. The drain is 0.4%
                // of max stamina per level; for example, max 15 at amplifier 0 loses 0.06, and at
                // amplifier 1 it loses 0.12.
                float staminaDecrease = maxStamina * 0.004F * (float)(amplifier + 1);
                attackerPatch.setStamina(Math.max(0.0F, currentStamina - staminaDecrease));
            }

            if (entity instanceof Player player) {
                ServerPlayerPatch playerPatch = (ServerPlayerPatch)EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
                if (playerPatch != null) {
                    playerPatch.resetActionTick();
                    float currentStamina = playerPatch.getStamina();
                    float maxStamina = playerPatch.getMaxStamina();
                    // Players lose 0.5% per level instead, so max 15 at amplifier 1 loses 15 ×
                    // 0.005 × 2 = 0.15. Before the drain, resetActionTick runs on each call.
                    float staminaDecrease = maxStamina * 0.005F * (float)(amplifier + 1);
                    playerPatch.setStamina(Math.max(0.0F, currentStamina - staminaDecrease));
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true only on multiples of 4, such as 100, 96 and 92, so the drain fires on one
        // tick in four.
        return duration % 4 == 0;
    }
}
