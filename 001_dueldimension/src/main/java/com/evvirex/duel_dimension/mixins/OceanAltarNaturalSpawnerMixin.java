/*
 * Cancels NaturalSpawner.spawnForChunk for chunks in the ocean altar dimension, so no natural
 * spawning pass runs there; other levels keep the default behaviour.
 */
package com.evvirex.duel_dimension.mixins;

import com.evvirex.duel_dimension.worldgen.DuelDimensions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Zero all natural spawning in the ocean altar dimension.
 */
@Mixin(NaturalSpawner.class)
public abstract class OceanAltarNaturalSpawnerMixin {
    private OceanAltarNaturalSpawnerMixin() {
    }

    @Inject(method = "spawnForChunk", at = @At("HEAD"), cancellable = true)
    private static void duelDimension$disableOceanAltarNaturalSpawner(
            ServerLevel level,
            LevelChunk chunk,
            NaturalSpawner.SpawnState spawnState,
            boolean spawnFriendlies,
            boolean spawnEnemies,
            boolean spawnPersistent,
            CallbackInfo ci
    ) {
        // The level's m_46472_() key is compared with DuelDimensions.OCEAN_ALTAR_LEVEL_KEY.
        // Cancelling at HEAD skips the whole per-chunk pass, whatever the friendly, enemy and
        // persistent flags say.
        if (level.m_46472_().equals(DuelDimensions.OCEAN_ALTAR_LEVEL_KEY)) {
            ci.cancel();
        }
    }
}
