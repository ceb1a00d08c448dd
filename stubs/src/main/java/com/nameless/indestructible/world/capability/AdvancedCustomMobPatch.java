// Stand-in for Indestructible's AdvancedCustomMobPatch: only what the modpack calls.
package com.nameless.indestructible.world.capability;

import net.minecraft.world.entity.PathfinderMob;
import yesman.epicfight.world.capabilities.entitypatch.Faction;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public abstract class AdvancedCustomMobPatch<T extends PathfinderMob> extends MobPatch<T> {
    protected AdvancedCustomMobPatch(Faction faction) {
        super(faction);
    }
}
