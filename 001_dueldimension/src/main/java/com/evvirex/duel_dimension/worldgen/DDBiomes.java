/*
 * Creates keys for four biomes in the duel_dimension namespace. In boostrap, it registers a
 * climate-only biome for each of them, plus the Avalon key held by DuelDimensions, all through one
 * helper.
 */
package com.evvirex.duel_dimension.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * The mod's own biomes, for the data generator (DDWorldGenProvider). Each is a plain climate; the
 * dimensions' look comes from their prebuilt regions.
 */
public class DDBiomes {
    public static final ResourceKey<Biome> THE_END = key("the_end");
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> VOLCANIC_PLAINS = key("volcanic_plains");
    public static final ResourceKey<Biome> THRONE_OF_ASH = key("throne_of_ash");

    /**
     * Binds a name to the biome registry, so "plains" becomes duel_dimension:plains, separate from
     * the vanilla plains.
     */
    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.fromNamespaceAndPath("duel_dimension", name));
    }

    public static void boostrap(BootstapContext<Biome> context) {
        context.m_255272_(THE_END, biome(false, 0.5F, 0.5F));
        context.m_255272_(PLAINS, biome(true, 0.8F, 0.4F));
        // VOLCANIC_PLAINS and THRONE_OF_ASH share one dry climate: no precipitation, temperature
        // 2.0, downfall 0.
        context.m_255272_(VOLCANIC_PLAINS, biome(false, 2.0F, 0.0F));
        context.m_255272_(THRONE_OF_ASH, biome(false, 2.0F, 0.0F));
        // Registered here although its key lives in DuelDimensions: precipitation on, temperature
        // 0.7, downfall 0.8.
        context.m_255272_(DuelDimensions.AVALON_BIOME, biome(true, 0.7F, 0.8F));
    }

    /**
     * Sets only precipitation, temperature and downfall before building.
     */
    private static Biome biome(boolean precipitation, float temperature, float downfall) {
        return new Biome.BiomeBuilder()
                .m_264558_(precipitation)
                .m_47609_(temperature)
                .m_47611_(downfall)
                .m_47592_();
    }
}
