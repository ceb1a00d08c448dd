/*
 * Sets up data generation of the mod's world-generation datapack entries: the builder links one
 * bootstrap method from DDBiomes, DDNoiseSettings or DuelDimensions to each of four registries,
 * and the provider writes whatever they register.
 */
package com.evvirex.duel_dimension.worldgen;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;

public class DDWorldGenProvider extends DatapackBuiltinEntriesProvider {
    public static final RegistrySetBuilder BUILDER =
            new RegistrySetBuilder()
                    .m_254916_(Registries.f_256952_, DDBiomes::boostrap)
                    .m_254916_(Registries.f_256932_, DDNoiseSettings::bootstrap)
                    .m_254916_(Registries.f_256787_, DuelDimensions::bootstrapType)
                    .m_254916_(Registries.f_256862_, DuelDimensions::bootstrapStem);

    public DDWorldGenProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // The namespace set makes the provider write only entries whose namespace is
        // duel_dimension.
        super(output, registries, BUILDER, Set.of("duel_dimension"));
    }
}
