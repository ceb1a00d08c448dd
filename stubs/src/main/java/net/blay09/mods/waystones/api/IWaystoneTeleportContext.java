// Stand-in for Waystones's IWaystoneTeleportContext: only what the modpack calls.
package net.blay09.mods.waystones.api;

import net.minecraft.world.entity.Entity;

public interface IWaystoneTeleportContext {
    Entity getEntity();

    IWaystone getTargetWaystone();
}
