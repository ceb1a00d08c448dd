/*
 * Creates keys for five terrain settings in the duel_dimension namespace. Bootstrap registers
 * eight settings: these five plus three keyed by DuelDimensions. Each is built from a solid block,
 * a fluid block and a level, chosen from four default block states read once at the top of
 * bootstrap. Only three distinct value sets occur, so most keys share their numbers with another
 * key.
 */
package com.evvirex.duel_dimension.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

/**
 * The mod's own terrain settings, for the data generator (DDWorldGenProvider). AIR fills nothing,
 * so only the prebuilt regions stand; the others fill with stone over water or lava.
 */
public class DDNoiseSettings {
    public static final ResourceKey<NoiseGeneratorSettings> AIR = key("air");
    public static final ResourceKey<NoiseGeneratorSettings> PLAIN = key("plain");
    public static final ResourceKey<NoiseGeneratorSettings> VOLCANIC_PLAINS_NOISE = key("volcanic_plains_noise");
    public static final ResourceKey<NoiseGeneratorSettings> THRONE_OF_ASH_NOISE = key("throne_of_ash_noise");
    public static final ResourceKey<NoiseGeneratorSettings> NETHER_FORBIDDEN_ZONE_NOISE = key("nether_forbidden_zone_noise");

    /**
     * Same pattern as the biome keys, but against the noise settings registry.
     */
    private static ResourceKey<NoiseGeneratorSettings> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256932_, ResourceLocation.fromNamespaceAndPath("duel_dimension", name));
    }

    public static void bootstrap(BootstapContext<NoiseGeneratorSettings> context) {
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        BlockState water = Blocks.f_49990_.m_49966_();
        BlockState lava = Blocks.f_49991_.m_49966_();
        // Air in both slots with level 0. ZENITH_COURT_NOISE below repeats exactly these values.
        context.m_255272_(AIR, new NoiseGeneratorSettings(air, air, 0));
        context.m_255272_(PLAIN, new NoiseGeneratorSettings(stone, water, 63));
        // The volcanic, ash and forbidden-zone settings are identical: stone with lava at level
        // 32, where PLAIN has water at 63.
        context.m_255272_(VOLCANIC_PLAINS_NOISE, new NoiseGeneratorSettings(stone, lava, 32));
        context.m_255272_(THRONE_OF_ASH_NOISE, new NoiseGeneratorSettings(stone, lava, 32));
        context.m_255272_(NETHER_FORBIDDEN_ZONE_NOISE, new NoiseGeneratorSettings(stone, lava, 32));
        // OCEAN_ALTAR_NOISE and AVALON_NOISE reuse PLAIN's stone, water and 63.
        context.m_255272_(DuelDimensions.OCEAN_ALTAR_NOISE, new NoiseGeneratorSettings(stone, water, 63));
        context.m_255272_(DuelDimensions.ZENITH_COURT_NOISE, new NoiseGeneratorSettings(air, air, 0));
        context.m_255272_(DuelDimensions.AVALON_NOISE, new NoiseGeneratorSettings(stone, water, 63));
    }
}
