// Stand-in for Waystones's Waystone: only what the modpack calls.
package net.blay09.mods.waystones.core;

import java.util.UUID;

import net.blay09.mods.waystones.api.IMutableWaystone;
import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.TeleportDestination;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Waystone implements IWaystone, IMutableWaystone {
    private final UUID waystoneUid;
    private final ResourceLocation waystoneType;
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;
    private String name = "";
    private UUID ownerUid;

    public Waystone(ResourceLocation waystoneType, UUID waystoneUid, ResourceKey<Level> dimension, BlockPos pos) {
        this.waystoneType = waystoneType;
        this.waystoneUid = waystoneUid;
        this.dimension = dimension;
        this.pos = pos;
    }

    @Override
    public UUID getWaystoneUid() {
        return this.waystoneUid;
    }

    @Override
    public boolean isValid() {
        // Always true here, while the real Waystone reports false once its waystone has been
        // removed.
        return true;
    }

    @Override
    public BlockPos getPos() {
        return this.pos;
    }

    @Override
    public ResourceKey<Level> getDimension() {
        return this.dimension;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public UUID getOwnerUid() {
        return this.ownerUid;
    }

    @Override
    public void setOwnerUid(UUID ownerUid) {
        this.ownerUid = ownerUid;
    }

    @Override
    public ResourceLocation getWaystoneType() {
        return this.waystoneType;
    }

    @Override
    public TeleportDestination resolveDestination(ServerLevel level) {
        return new TeleportDestination(level, new Vec3(this.pos.m_123341_() + 0.5D, this.pos.m_123342_() + 1.0D,
                this.pos.m_123343_() + 0.5D), Direction.NORTH);
    }
}
