/*
 * Moves a player's respawn point next to a waystone when they activate it. It does the same after
 * a teleport whose result is a left value targeting a valid waystone they have activated. Both
 * hooks go through setRespawnAtWaystone, which repeats the player, validity and activation checks.
 * It then picks a random column in a 5 by 5 square around the waystone, never its centre, at the
 * waystone's height and in its dimension.
 */
package com.evvirex.duel_dimension.mixins;

import com.mojang.datafixers.util.Either;

import java.util.Random;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.IWaystoneTeleportContext;
import net.blay09.mods.waystones.core.PlayerWaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerWaystoneManager.class, remap = false)
public class PlayerWaystoneManagerMixin {

    // Hook for when a waystone is activated
    @Inject(method = "activateWaystone", at = @At("TAIL"), remap = false)
    private static void waystonesspawn_onActivateWaystone(Player player, IWaystone waystone, CallbackInfo ci) {
        setRespawnAtWaystone(player, waystone);
    }

    // Hook for when teleportation occurs
    @Inject(method = "tryTeleport", at = @At("RETURN"), remap = false)
    private static void waystonesspawn_onTryTeleport(IWaystoneTeleportContext context,
            CallbackInfoReturnable<Either> cir) {
        // A null result is ignored, and a right value causes no change.
        Either<?, ?> result = cir.getReturnValue();
        if (result == null)
            return;

        result.ifLeft(obj -> {
            Entity entity = context.getEntity();
            IWaystone targetWaystone = context.getTargetWaystone();
            // These checks match the ones in setRespawnAtWaystone, so the helper would also reject
            // a non-server entity or an invalid or unactivated waystone.
            if (entity instanceof ServerPlayer serverPlayer) {
                if (targetWaystone != null && targetWaystone.isValid()) {
                    if (PlayerWaystoneManager.isWaystoneActivated(serverPlayer, targetWaystone)) {
                        setRespawnAtWaystone(serverPlayer, targetWaystone);
                    }
                }
            }
        });

    }

    // Helper method to set respawn point
    private static void setRespawnAtWaystone(Player player, IWaystone waystone) {
        // Only ServerPlayer instances get a respawn point; activation by any other Player does
        // nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        if (waystone == null || !waystone.isValid()) {
            return;
        }

        if (!PlayerWaystoneManager.isWaystoneActivated(serverPlayer, waystone)) {
            return;
        }

        BlockPos waystonePos = waystone.getPos();
        ResourceKey<Level> waystoneDimension = waystone.getDimension();

        // Generate a random position within a 5x5 grid
        Random random = new Random();
        // nextInt(5) - 2 spans -2 to 2 on each axis.
        int offsetX = random.nextInt(5) - 2;
        int offsetZ = random.nextInt(5) - 2;

        // Ensure at least one of the offsets is non-zero
        if (offsetX == 0 && offsetZ == 0) {
            // Example: with both offsets 0, a first nextBoolean of true and a second of false
            // gives offsetX -1. The centre's share goes to its four direct neighbours, so they are
            // picked more often than the other 20 cells.
            if (random.nextBoolean()) {
                offsetX = random.nextBoolean() ? 1 : -1;
            } else {
                offsetZ = random.nextBoolean() ? 1 : -1;
            }
        }

        // Create the new random spawn position
        BlockPos spawnPos = waystonePos.m_7918_(offsetX, 0, offsetZ);

        // Set the player's respawn point
        serverPlayer.m_9158_(waystoneDimension, spawnPos, 0.0f, true, true);
    }
}
