package com.evvirex.duel_dimension.worldgen.placements;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The structure placement types of the mod. A structure set names one as
 * "duel_dimension:spawn_pos" in its placement.
 */
public class DDPlacementTypes {
    public static final DeferredRegister<StructurePlacementType<?>> STRUCTURE_PLACEMENT_TYPES =
            DeferredRegister.create(Registries.f_256818_, "duel_dimension");

    public static final RegistryObject<StructurePlacementType<SpawnPosPlacement>> SPAWN_POS_PLACEMENT =
            STRUCTURE_PLACEMENT_TYPES.register("spawn_pos", () -> () -> SpawnPosPlacement.CODEC.codec());
}
