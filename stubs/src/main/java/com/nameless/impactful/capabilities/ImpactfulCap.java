// Stand-in for Impactful's ImpactfulCap: only what the modpack calls.
package com.nameless.impactful.capabilities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;

/** Impactful's per-player synced data: whether a hit stop is running. */
public class ImpactfulCap {
    public static final EntityDataAccessor<Boolean> HIT_STOP = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
}
