/*
 * Stops hostile mobs from appearing on their own in twelve of the mod's dimensions. Both handlers
 * act only on NATURAL and CHUNK_GENERATION spawns, so spawners, commands and other spawn types are
 * not affected. The placement check denies entity types in the MONSTER category. A second handler
 * at finalization cancels any entity that implements Enemy, which also catches hostile mobs
 * registered under another category. Both are registered at lowest priority, so they run after
 * other listeners on the same event.
 */
package com.evvirex.duel_dimension.events;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModSpawnEventHandler {
    /**
     * Dimensions are matched by the string form namespace:path of the level key. An id missing
     * from this set, or spelled differently, lets spawns through.
     */
    private static final Set<String> RESTRICTED_DIMENSIONS = Set.of(
            "duel_dimension:land_temple",
            "duel_dimension:dusk_sanctuary",
            "duel_dimension:night_watch_fort",
            "duel_dimension:moonveil_dojo",
            "duel_dimension:underworld_core",
            "duel_dimension:nether_forbidden_zone",
            "duel_dimension:zenith_court",
            "duel_dimension:avalon",
            "duel_dimension:throne_of_ash",
            "duel_dimension:arena_of_the_end",
            "duel_dimension:ocean_altar",
            "duel_dimension:end_great_tower"
    );

    private ModSpawnEventHandler() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMonsterSpawnPlacement(MobSpawnEvent.SpawnPlacementCheck event) {
        MobSpawnType spawnType = event.getSpawnType();
        if (!isRestrictedNaturalSpawnType(spawnType)) {
            return;
        }

        // The placement event's level is resolved to its full level before the dimension key is
        // read.
        ResourceLocation currentDimension = event.getLevel().m_6018_().m_46472_().m_135782_();
        if (!isRestrictedDimension(currentDimension)) {
            return;
        }

        if (event.getEntityType().m_20674_() == MobCategory.MONSTER) {
            // DENY is set only for MONSTER entities. Other categories keep whatever result earlier
            // listeners chose.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMonsterNaturalSpawnFallback(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType spawnType = event.getSpawnType();
        if (!isRestrictedNaturalSpawnType(spawnType)) {
            return;
        }

        ResourceLocation currentDimension =  event.getEntity().m_9236_().m_46472_().m_135782_();
        if (!isRestrictedDimension(currentDimension)) {
            return;
        }

        if (event.getEntity() instanceof Enemy) {
            // Cancels only Enemy instances. Passive mobs from natural or chunk-generation spawns
            // still finalize normally.
            event.setSpawnCancelled(true);
        }
    }

    private static boolean isRestrictedNaturalSpawnType(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
    }

    private static boolean isRestrictedDimension(ResourceLocation dimensionId) {
        return RESTRICTED_DIMENSIONS.contains(dimensionId.toString());
    }
}
