// Stand-in for Waystones's IWaystone: only what the modpack calls.
package net.blay09.mods.waystones.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public interface IWaystone {
    UUID getWaystoneUid();

    boolean isValid();

    BlockPos getPos();

    ResourceKey<Level> getDimension();

    String getName();

    UUID getOwnerUid();

    ResourceLocation getWaystoneType();

    /** Where a teleport to this waystone lands: on top of it, facing north. */
    TeleportDestination resolveDestination(ServerLevel level);
}
