/*
 * Takes over the tick of one boss spawner block entity at a fixed position and decides there
 * whether to spawn an Infernal Dragon. On each server tick it removes the spawner if a dragon was
 * already summoned for the level, if any live boss is close by, or if a live Infernal Dragon is
 * inside a large box. Otherwise it waits until a player comes within 12 blocks. It then makes the
 * spawner block face south, spawns the dragon at the spawner position, passes it the spawner
 * through its spawn callback and destroys the block.
 */
package com.evvirex.duel_dimension.mixins;

import com.evvirex.duel_dimension.events.DragonPoiseHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.unusual.block_factorys_bosses.block.BossSpawnerBlock;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseEntities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BossSpawnerBlockEntity.class, remap = false)
public abstract class CustomInfernalDragonSpawnerMixin {
	@Unique
	private static final BlockPos DUEL_DIMENSION$CUSTOM_SPAWNER_POS = new BlockPos(864, 334, 801);
	@Unique
	private static final Direction DUEL_DIMENSION$CUSTOM_FACING = Direction.SOUTH;
	@Unique
	private static final double DUEL_DIMENSION$EXISTING_BOSS_CHECK_SIZE = 16.0D;
	@Unique
	private static final double DUEL_DIMENSION$EXISTING_DRAGON_CHECK_SIZE = 512.0D;
	@Unique
	private static final double DUEL_DIMENSION$PLAYER_TRIGGER_DISTANCE_SQR = 12.0D * 12.0D;

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true, remap = false)
	private void duel_dimension$spawnInfernalDragonOutsideTower(Level level, CallbackInfo ci) {
		BossSpawnerBlockEntity originalSpawner = (BossSpawnerBlockEntity) (Object) this;
		BlockPos spawnerPos = originalSpawner.m_58899_();
		// Only the spawner at the fixed position is handled here; all others tick normally
		if (!spawnerPos.equals(DUEL_DIMENSION$CUSTOM_SPAWNER_POS))
			return;

		// Cancelled before the side check, so the original tick never runs for this spawner on
		// either client or server.
		ci.cancel();
		if (!(level instanceof ServerLevel serverLevel))
			return;

		if (DragonPoiseHandler.hasSummonedDragon(serverLevel)) {
			// A dragon was already summoned for this level, so the spawner is removed without
			// spawning again.
			serverLevel.m_7471_(spawnerPos, false);
			return;
		}

		AABB bossCheckArea = AABB.m_165882_(spawnerPos.m_252807_(), DUEL_DIMENSION$EXISTING_BOSS_CHECK_SIZE, DUEL_DIMENSION$EXISTING_BOSS_CHECK_SIZE, DUEL_DIMENSION$EXISTING_BOSS_CHECK_SIZE);
		if (!serverLevel.m_6443_(AbstractBossEntity.class, bossCheckArea, Entity::m_6084_).isEmpty()) {
			serverLevel.m_7471_(spawnerPos, false);
			return;
		}

		AABB dragonCheckArea = AABB.m_165882_(spawnerPos.m_252807_(), DUEL_DIMENSION$EXISTING_DRAGON_CHECK_SIZE, DUEL_DIMENSION$EXISTING_DRAGON_CHECK_SIZE, DUEL_DIMENSION$EXISTING_DRAGON_CHECK_SIZE);
		// A live Infernal Dragon anywhere in the 512-wide box also removes the spawner, so no
		// second dragon is added near the first.
		if (!serverLevel.m_6443_(InfernalDragonEntity.class, dragonCheckArea, Entity::m_6084_).isEmpty()) {
			serverLevel.m_7471_(spawnerPos, false);
			return;
		}

		Player nearestPlayer = serverLevel.m_45941_(TargetingConditions.m_148353_(), spawnerPos.m_123341_(), spawnerPos.m_123342_(), spawnerPos.m_123343_());
		// Example: a player 11 blocks away gives 121, which passes. A player at exactly 12 blocks
		// gives 144, so the spawner keeps waiting and is not removed.
		if (nearestPlayer == null || nearestPlayer.m_20238_(spawnerPos.m_252807_()) >= DUEL_DIMENSION$PLAYER_TRIGGER_DISTANCE_SQR)
			return;

		// Facing is corrected before the spawn so that the dragon's spawner callback gets the
		// block entity that exists after the change.
		BossSpawnerBlockEntity activeSpawner = duel_dimension$ensureSouthFacingSpawner(serverLevel, originalSpawner);
		InfernalDragonEntity dragon = BossesRiseEntities.INFERNAL_DRAGON.get().m_20615_(serverLevel);
		// If the entity cannot be created or is not added, the spawner stays and the next tick
		// tries again.
		if (dragon == null)
			return;

		dragon.m_6034_(spawnerPos.m_123341_(), spawnerPos.m_123342_(), spawnerPos.m_123343_());
		if (!serverLevel.m_7967_(dragon))
			return;

		dragon.onBossSpawnerSpawn(activeSpawner);
		// The spawner block is destroyed only after the dragon has joined the level and received
		// its callback.
		serverLevel.m_46961_(spawnerPos, false);
	}

	@Unique
	private static BossSpawnerBlockEntity duel_dimension$ensureSouthFacingSpawner(ServerLevel serverLevel, BossSpawnerBlockEntity originalSpawner) {
		BlockPos pos = originalSpawner.m_58899_();
		BlockState state = serverLevel.m_8055_(pos);
		if (!state.m_61138_(BossSpawnerBlock.FACING))
			return originalSpawner;
		if (state.m_61143_(BossSpawnerBlock.FACING) == DUEL_DIMENSION$CUSTOM_FACING)
			return originalSpawner;

		BlockState correctedState = state.m_61124_(BossSpawnerBlock.FACING, DUEL_DIMENSION$CUSTOM_FACING);
		serverLevel.m_7731_(pos, correctedState, 3);
		// Changing the block state may replace the block entity, so look it up again
		BlockEntity updatedBlockEntity = serverLevel.m_7702_(pos);
		if (updatedBlockEntity instanceof BossSpawnerBlockEntity updatedSpawner)
			return updatedSpawner;
		return originalSpawner;
	}
}
