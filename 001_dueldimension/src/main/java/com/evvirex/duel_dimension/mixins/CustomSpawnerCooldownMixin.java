/*
 * Lengthens the lock period of the custom trial spawner and tells players about it. The cooldown
 * literal in advanceOrReward is replaced with a longer one. After that method runs, eligible
 * players are told how long the spawner stays locked, read through the eject tick accessor. At the
 * start of each trial tick, a locked spawner whose counter has reached zero is reset.
 */
package com.evvirex.duel_dimension.mixins;

import com.example.examplemod.block.entity.CustomSpawnerBlockEntity;
import com.example.examplemod.block.entity.TrialState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CustomSpawnerBlockEntity.class)
public class CustomSpawnerCooldownMixin {

	@ModifyConstant(method = "advanceOrReward", constant = @Constant(intValue = 40), remap = false)
	private static int modifyCooldownTime(int originalTicks) {
		int customCooldownSeconds = 60; 
		return customCooldownSeconds * 20;
	}

	@Inject(method = "advanceOrReward", at = @At("TAIL"), remap = false)
	private static void notifyPlayersOnCooldown(ServerLevel srv, Level level, BlockPos pos, CustomSpawnerBlockEntity be, List<Player> eligiblePlayers, CallbackInfo ci) {
		if (be.getTrialState() == TrialState.LOCKED) {
			int ticks = ((CustomSpawnerBlockEntityAccessor) be).getEjectTicks();

			// Example: 1200 ticks give 60 seconds, so 1 minute 0 seconds and the min_sec message.
			// 900 ticks give 45 seconds and the sec_only message. Leftover ticks under 20 are
			// dropped.
			int totalSeconds = ticks / 20;
			int minutes = totalSeconds / 60;
			int seconds = totalSeconds % 60;

			Component message;
			if (minutes > 0) {
				message = Component.m_237110_("message.duel_dimension.spawner_cooldown.min_sec", minutes, seconds);
			} else {
				message = Component.m_237110_("message.duel_dimension.spawner_cooldown.sec_only", seconds);
			}

			for (Player player : eligiblePlayers) {
				player.m_5661_(message, false);
			}
		}
	}

	@Inject(method = "tickTrial", at = @At("HEAD"), remap = false)
	private static void forceResetAfterCooldown(Level level, BlockPos pos, CustomSpawnerBlockEntity be, CallbackInfo ci) {
		if (be.getTrialState() == TrialState.LOCKED) {
			int currentCooldown = ((CustomSpawnerBlockEntityAccessor) be).getEjectTicks();

			// A counter at or below zero while still locked triggers the reset before the original
			// tick logic runs.
			if (currentCooldown <= 0) {
				be.resetTrial();
			}
		}
	}
}
