/*
 * Declares the registry keys for fifteen duel arenas and supplies the two bootstrap routines that
 * fill the dimension-type and level-stem registries. Each arena gets three keys on one path: a
 * LevelStem key and a Level key with the same location, and a DimensionType key whose path adds
 * "_type". bootstrapType builds one DimensionType per arena. bootstrapStem then looks up those
 * types, plus biomes and noise settings, through its context and pairs each type with a
 * NoiseBasedChunkGenerator over a single fixed biome. Because bootstrapStem resolves everything by
 * key, every type, biome and noise-settings key it names must have an entry when the registries
 * are built.
 */
package com.evvirex.duel_dimension.worldgen;

import java.util.List;
import java.util.OptionalLong;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

/**
 * Has no instance state; every member is a static key or a static bootstrap method, so callers use
 * it without creating an instance.
 */
public class DuelDimensions {
    /**
     * Stem key for the night watch fort. It shares its location with NIGHT_WATCH_FORT_LEVEL_KEY,
     * and the game matches a loaded Level to its LevelStem by that shared location, so the two
     * paths must always be changed together.
     */
    public static final ResourceKey<LevelStem> NIGHT_WATCH_FORT_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "night_watch_fort")
    );

    /**
     * Level key naming the running world; the registry passed as the first argument fixes the
     * key's type, so this key cannot stand in for the stem key even though both have the same
     * location.
     */
    public static final ResourceKey<Level> NIGHT_WATCH_FORT_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "night_watch_fort")
    );

    /**
     * Dimension type key; the "_type" suffix keeps it apart from the stem path. bootstrapType
     * registers under this constant and bootstrapStem looks it up through the same constant, so
     * the two stay linked by reference rather than by a repeated string.
     */
    public static final ResourceKey<DimensionType> NIGHT_WATCH_FORT_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "night_watch_fort_type")
    );

    /**
     * The remaining fourteen arenas repeat the same three-key pattern. In each group the stem and
     * level paths must match exactly, and the type path must match what bootstrapType registers.
     */
    public static final ResourceKey<LevelStem> LAND_TEMPLE_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "land_temple")
    );

    public static final ResourceKey<Level> LAND_TEMPLE_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "land_temple")
    );

    public static final ResourceKey<DimensionType> LAND_TEMPLE_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "land_temple_type")
    );

    public static final ResourceKey<LevelStem> MOONVEIL_DOJO_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "moonveil_dojo")
    );

    public static final ResourceKey<Level> MOONVEIL_DOJO_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "moonveil_dojo")
    );

    public static final ResourceKey<DimensionType> MOONVEIL_DOJO_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "moonveil_dojo_type")
    );

    public static final ResourceKey<LevelStem> DRAGON_CASTLE_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle")
    );

    public static final ResourceKey<Level> DRAGON_CASTLE_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle")
    );

    public static final ResourceKey<DimensionType> DRAGON_CASTLE_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle_type")
    );

    public static final ResourceKey<LevelStem> FROSTBOUND_GROTTO_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "frostbound_grotto")
    );

    public static final ResourceKey<Level> FROSTBOUND_GROTTO_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "frostbound_grotto")
    );

    public static final ResourceKey<DimensionType> FROSTBOUND_GROTTO_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "frostbound_grotto_type")
    );

    public static final ResourceKey<LevelStem> DUSK_SANCTUARY_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dusk_sanctuary")
    );

    public static final ResourceKey<Level> DUSK_SANCTUARY_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dusk_sanctuary")
    );

    public static final ResourceKey<DimensionType> DUSK_SANCTUARY_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dusk_sanctuary_type")
    );

    public static final ResourceKey<LevelStem> OCEAN_ALTAR_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "ocean_altar")
    );

    public static final ResourceKey<Level> OCEAN_ALTAR_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "ocean_altar")
    );

    public static final ResourceKey<DimensionType> OCEAN_ALTAR_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "ocean_altar_type")
    );

    public static final ResourceKey<LevelStem> GATE_OF_DISASTER_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "gate_of_disaster")
    );

    public static final ResourceKey<Level> GATE_OF_DISASTER_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "gate_of_disaster")
    );

    public static final ResourceKey<DimensionType> GATE_OF_DISASTER_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "gate_of_disaster_type")
    );

    public static final ResourceKey<LevelStem> UNDERWORLD_CORE_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "underworld_core")
    );

    public static final ResourceKey<Level> UNDERWORLD_CORE_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "underworld_core")
    );

    public static final ResourceKey<DimensionType> UNDERWORLD_CORE_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "underworld_core_type")
    );

    public static final ResourceKey<LevelStem> THRONE_OF_ASH_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "throne_of_ash")
    );

    public static final ResourceKey<Level> THRONE_OF_ASH_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "throne_of_ash")
    );

    public static final ResourceKey<DimensionType> THRONE_OF_ASH_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "throne_of_ash_type")
    );

    /**
     * As with every arena, the namespace is the literal "duel_dimension"; changing it in one group
     * and not the others would leave that arena's keys outside the shared namespace.
     */
    public static final ResourceKey<LevelStem> NETHER_FORBIDDEN_ZONE_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "nether_forbidden_zone")
    );

    public static final ResourceKey<Level> NETHER_FORBIDDEN_ZONE_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "nether_forbidden_zone")
    );

    public static final ResourceKey<DimensionType> NETHER_FORBIDDEN_ZONE_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "nether_forbidden_zone_type")
    );

    public static final ResourceKey<LevelStem> ZENITH_COURT_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "zenith_court")
    );

    public static final ResourceKey<Level> ZENITH_COURT_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "zenith_court")
    );

    public static final ResourceKey<DimensionType> ZENITH_COURT_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "zenith_court_type")
    );

    public static final ResourceKey<LevelStem> AVALON_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon")
    );

    public static final ResourceKey<Level> AVALON_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon")
    );

    public static final ResourceKey<DimensionType> AVALON_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon_type")
    );

    public static final ResourceKey<LevelStem> ARENA_OF_THE_END_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "arena_of_the_end")
    );

    public static final ResourceKey<Level> ARENA_OF_THE_END_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "arena_of_the_end")
    );

    public static final ResourceKey<DimensionType> ARENA_OF_THE_END_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "arena_of_the_end_type")
    );

    public static final ResourceKey<LevelStem> END_GREAT_TOWER_KEY = ResourceKey.m_135785_(
            Registries.f_256862_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "end_great_tower")
    );

    public static final ResourceKey<Level> END_GREAT_TOWER_LEVEL_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "end_great_tower")
    );

    public static final ResourceKey<DimensionType> END_GREAT_TOWER_DIM_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "end_great_tower_type")
    );

    /**
     * Biome key used only by the Avalon stem. Nothing in this class registers a biome under it, so
     * an entry with this location has to exist when bootstrapStem looks it up.
     */
    public static final ResourceKey<Biome> AVALON_BIOME = ResourceKey.m_135785_(
            Registries.f_256952_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon_biome")
    );

    /**
     * Noise settings key for the ocean altar. Together with the two keys below, it belongs to the
     * three noise settings declared in this class rather than taken from DDNoiseSettings or a
     * vanilla preset; like AVALON_BIOME, it is only looked up here and never registered.
     */
    public static final ResourceKey<NoiseGeneratorSettings> OCEAN_ALTAR_NOISE = ResourceKey.m_135785_(
            Registries.f_256932_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "ocean_altar_noise")
    );

    /**
     * Noise settings for the zenith court stem; this is what separates that arena from Avalon,
     * whose dimension type is identical.
     */
    public static final ResourceKey<NoiseGeneratorSettings> ZENITH_COURT_NOISE = ResourceKey.m_135785_(
            Registries.f_256932_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "zenith_court_noise")
    );

    /**
     * Noise settings for the Avalon stem, used together with AVALON_BIOME.
     */
    public static final ResourceKey<NoiseGeneratorSettings> AVALON_NOISE = ResourceKey.m_135785_(
            Registries.f_256932_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon_noise")
    );

    /**
     * Immutable list, built with List.of, of all fifteen Level keys in declaration order. Nothing
     * derives it from the stem registrations, so adding an arena means adding its Level key here
     * by hand.
     */
    public static final List<ResourceKey<Level>> LEVELS = List.of(
        NIGHT_WATCH_FORT_LEVEL_KEY,
        LAND_TEMPLE_LEVEL_KEY,
        MOONVEIL_DOJO_LEVEL_KEY,
        DRAGON_CASTLE_LEVEL_KEY,
        FROSTBOUND_GROTTO_LEVEL_KEY,
        DUSK_SANCTUARY_LEVEL_KEY,
        OCEAN_ALTAR_LEVEL_KEY,
        GATE_OF_DISASTER_LEVEL_KEY,
        UNDERWORLD_CORE_LEVEL_KEY,
        THRONE_OF_ASH_LEVEL_KEY,
        NETHER_FORBIDDEN_ZONE_LEVEL_KEY,
        ZENITH_COURT_LEVEL_KEY,
        AVALON_LEVEL_KEY,
        ARENA_OF_THE_END_LEVEL_KEY,
        END_GREAT_TOWER_LEVEL_KEY
    );

    /**
     * Registers one DimensionType per arena, fifteen in all. The arguments follow the
     * DimensionType record order: fixed time, skylight, ceiling, ultraWarm, natural, coordinate
     * scale, bed and respawn-anchor flags, minY, height, logical height, infiniburn tag, effects
     * location, ambient light and monster settings. Heights must be multiples of 16, and
     * logicalHeight may not exceed height, or the type fails validation when it is loaded.
     */
    public static void bootstrapType(BootstapContext<DimensionType> context) {
        // Night watch fort: time is fixed at 18000 ticks, midnight on the 24000-tick day. The
        // column runs 512 blocks, from y 0 to 511, and ambient light 0.1 keeps unlit areas from
        // going fully dark. MonsterSettings(false, false, 0, 0) turns off piglin safety and raids
        // and sets the monster spawn light test to a constant 0.
        context.m_255272_(NIGHT_WATCH_FORT_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),// fixedTime - perma-night
                true,                   // hasSkylight
                false,                  // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13060_,
                BuiltinDimensionTypes.f_223542_,
                0.1f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Land temple: fixed time 1000 falls early in the morning. minY -64 with height 384 spans
        // y -64 to 319. logicalHeight 256 is smaller than that height, so the logical range covers
        // only part of the built column. It uses infiniburn tag f_13058_ rather than the night
        // watch fort's f_13060_.
        context.m_255272_(LAND_TEMPLE_DIM_TYPE, new DimensionType(
                OptionalLong.of(1000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                -64,                    // minY
                384,                    // height
                256,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Moonveil dojo: matches the night watch fort in every value except the effects location,
        // f_223544_ instead of f_223542_. That changes how the sky and fog render, not the terrain
        // bounds.
        context.m_255272_(MOONVEIL_DOJO_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),// fixedTime
                true,                   // hasSkylight
                false,                  // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13060_,
                BuiltinDimensionTypes.f_223544_,
                0.1f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Dragon castle: held at 6000 ticks, noon. The frostbound grotto and dusk sanctuary types
        // below repeat every other value, so a change meant for all three has to be made three
        // times.
        context.m_255272_(DRAGON_CASTLE_DIM_TYPE, new DimensionType(
                OptionalLong.of(6000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                    // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Frostbound grotto: the dragon castle values with the time held at 18000, midnight.
        context.m_255272_(FROSTBOUND_GROTTO_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Dusk sanctuary: the dragon castle values with the time held at 12000.
        context.m_255272_(DUSK_SANCTUARY_DIM_TYPE, new DimensionType(
                OptionalLong.of(12000L),      // fixedTime (Sunset/Dusk)
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Ocean altar: the frostbound grotto values except that natural is true. In vanilla, that
        // lets compasses point normally and lets nether portals spawn zombified piglins.
        context.m_255272_(OCEAN_ALTAR_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                true,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Gate of disaster: it has no skylight but has a ceiling, and ultraWarm is on, so water
        // cannot be placed and lava spreads further. coordinateScale 8.0 means one block here
        // counts as eight in a scale-1 dimension, so x 100 here maps to x 800 there. The 256-block
        // column spans y 0 to 255. Its monster settings are piglin-safe, with no raids, a spawn
        // light test of 11 and a block light limit of 15.
        context.m_255272_(GATE_OF_DISASTER_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                false,                   // hasSkylight
                true,                   // hasCeiling
                true,                  // ultraWarm
                false,                  // natural
                8.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                      // minY
                256,                    // height
                256,                    // logicalHeight
                BlockTags.f_13059_,
                BuiltinDimensionTypes.f_223543_,
                0.1f,                   // ambientLight
                new DimensionType.MonsterSettings(true, false, ConstantInt.m_146483_(11), 15)
        ));
        // Underworld core: it has skylight, is natural and is held at 12500 ticks, just past the
        // 12000 tick used for dusk. It spans y -64 to 319, and logicalHeight equals height, so the
        // whole column is logical. The throne of ash type below differs only in its fixed time.
        context.m_255272_(UNDERWORLD_CORE_DIM_TYPE, new DimensionType(
                OptionalLong.of(12500L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                true,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                -64,                      // minY
                384,                    // height
                384,                    // logicalHeight
                BlockTags.f_13059_,
                BuiltinDimensionTypes.f_223543_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Throne of ash: the underworld core values held at midnight. Like the gate of disaster,
        // it uses infiniburn tag f_13059_ and effects f_223543_, yet unlike that type it has
        // skylight and a scale of 1.0.
        context.m_255272_(THRONE_OF_ASH_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                true,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                -64,                      // minY
                384,                    // height
                384,                    // logicalHeight
                BlockTags.f_13059_,
                BuiltinDimensionTypes.f_223543_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Nether forbidden zone: it shares the gate of disaster's ultraWarm flag, 8.0 scale and
        // piglin-safe monster settings. It has no ceiling, and its column is the taller one from y
        // -64 to 319.
        context.m_255272_(NETHER_FORBIDDEN_ZONE_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                false,                   // hasSkylight
                false,                   // hasCeiling
                true,                  // ultraWarm
                false,                  // natural
                8.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                -64,                      // minY
                384,                    // height
                384,                    // logicalHeight
                BlockTags.f_13059_,
                BuiltinDimensionTypes.f_223543_,
                0.1f,                   // ambientLight
                new DimensionType.MonsterSettings(true, false, ConstantInt.m_146483_(11), 15)
        ));
        // Zenith court: time is fixed at 500, shortly after the 0-tick start of the day. The
        // Avalon type below repeats every value, so only their stems tell the two arenas apart.
        context.m_255272_(ZENITH_COURT_DIM_TYPE, new DimensionType(
                OptionalLong.of(500L),     // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                true,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                -64,                      // minY
                384,                    // height
                384,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Avalon: identical to the zenith court type, but registered under its own key, so edits
        // here leave the zenith court unchanged.
        context.m_255272_(AVALON_DIM_TYPE, new DimensionType(
                OptionalLong.of(500L),     // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                true,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks
                true,                   // respawnAnchorWorks
                -64,                      // minY
                384,                    // height
                384,                    // logicalHeight
                BlockTags.f_13058_,
                BuiltinDimensionTypes.f_223542_,
                0.0f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // Arena of the end: held at midnight, with y from 0 to 511 and the f_223544_ effects it
        // shares with the moonveil dojo. Its ambient light of 0.15 is the highest among the
        // fifteen types.
        context.m_255272_(ARENA_OF_THE_END_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13060_,
                BuiltinDimensionTypes.f_223544_,
                0.15f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
        // End great tower: every argument equals the arena of the end type, including the 0.15
        // ambient light.
        context.m_255272_(END_GREAT_TOWER_DIM_TYPE, new DimensionType(
                OptionalLong.of(18000L),      // fixedTime
                true,                   // hasSkylight
                false,                   // hasCeiling
                false,                  // ultraWarm
                false,                  // natural
                1.0,                    // coordinateScale
                true,                   // bedWorks (allow sleeping!)
                true,                   // respawnAnchorWorks
                0,                      // minY
                512,                    // height
                512,                    // logicalHeight
                BlockTags.f_13060_,
                BuiltinDimensionTypes.f_223544_,
                0.15f,                   // ambientLight
                new DimensionType.MonsterSettings(false, false, ConstantInt.m_146483_(0), 0)
        ));
    }

    /**
     * Builds the fifteen level stems. Each one pairs a dimension type with a
     * NoiseBasedChunkGenerator whose FixedBiomeSource returns one biome everywhere, so every arena
     * is a single-biome world. Everything is fetched through lookups by key rather than from
     * objects built here. Entries defined elsewhere can therefore be referenced, but every key
     * passed in must name an entry that exists when the registries are built.
     */
    public static void bootstrapStem(BootstapContext<LevelStem> context) {
        // Three lookups, one for each registry the stems depend on: biomes, dimension types and
        // noise generator settings, used in that order inside each stem.
        var biomeRegistry = context.m_255420_(Registries.f_256952_);
        var dimTypes = context.m_255420_(Registries.f_256787_);
        var noiseGenSettings = context.m_255420_(Registries.f_256932_);

        // The night watch fort, moonveil dojo, arena of the end and end great tower all pair
        // DDBiomes.THE_END with DDNoiseSettings.AIR. Their generators are set up alike, and those
        // arenas differ only through their dimension types.
        var NIGHT_WATCH_FORT_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.NIGHT_WATCH_FORT_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.THE_END)),
                        noiseGenSettings.m_255043_(DDNoiseSettings.AIR)
                )
        );
        context.m_255272_(DuelDimensions.NIGHT_WATCH_FORT_KEY, NIGHT_WATCH_FORT_stem);

        // Same biome and noise as the night watch fort; only the MOONVEIL_DOJO_DIM_TYPE lookup
        // differs.
        var MOONVEIL_DOJO_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.MOONVEIL_DOJO_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.THE_END)),
                        noiseGenSettings.m_255043_(DDNoiseSettings.AIR)
                )
        );
        context.m_255272_(DuelDimensions.MOONVEIL_DOJO_KEY, MOONVEIL_DOJO_stem);

        // Land temple uses the plains biome from DDBiomes with the plain noise settings from
        // DDNoiseSettings, rather than a vanilla preset.
        var LAND_TEMPLE_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.LAND_TEMPLE_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.PLAINS)),
                        // Using the plain noise settings
                        noiseGenSettings.m_255043_(DDNoiseSettings.PLAIN)
                )
        );
        context.m_255272_(DuelDimensions.LAND_TEMPLE_KEY, LAND_TEMPLE_stem);

        // Dragon castle, frostbound grotto and dusk sanctuary each use the vanilla noise preset
        // f_64437_ with a different vanilla biome from Biomes. Their generators differ in biome
        // alone.
        var DRAGON_CASTLE_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.DRAGON_CASTLE_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_186765_)),
                        noiseGenSettings.m_255043_(NoiseGeneratorSettings.f_64437_)
                )
        );
        context.m_255272_(DuelDimensions.DRAGON_CASTLE_KEY, DRAGON_CASTLE_stem);

        // Same noise preset as the dragon castle, with biome f_48152_.
        var FROSTBOUND_GROTTO_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.FROSTBOUND_GROTTO_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_48152_)),
                        noiseGenSettings.m_255043_(NoiseGeneratorSettings.f_64437_)
                )
        );
        context.m_255272_(DuelDimensions.FROSTBOUND_GROTTO_KEY, FROSTBOUND_GROTTO_stem);

        // Same noise preset again, with biome f_48203_.
        var DUSK_SANCTUARY_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.DUSK_SANCTUARY_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_48203_)),
                        noiseGenSettings.m_255043_(NoiseGeneratorSettings.f_64437_)
                )
        );
        context.m_255272_(DuelDimensions.DUSK_SANCTUARY_KEY, DUSK_SANCTUARY_stem);

        // Ocean altar combines a vanilla biome with OCEAN_ALTAR_NOISE, which is declared in this
        // class.
        var OCEAN_ALTAR_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.OCEAN_ALTAR_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_48174_)),
                        noiseGenSettings.m_255043_(DuelDimensions.OCEAN_ALTAR_NOISE)
                )
        );
        context.m_255272_(DuelDimensions.OCEAN_ALTAR_KEY, OCEAN_ALTAR_stem);

        // Gate of disaster is the only stem that uses the vanilla noise preset f_64434_.
        var GATE_OF_DISASTER_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.GATE_OF_DISASTER_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_48209_)),
                        noiseGenSettings.m_255043_(NoiseGeneratorSettings.f_64434_)
                )
        );
        context.m_255272_(DuelDimensions.GATE_OF_DISASTER_KEY, GATE_OF_DISASTER_stem);

        // From here the chunk generator is built first and the LevelStem is created inline at
        // registration; the result is the same as in the earlier pattern. The underworld core
        // takes both its biome and its noise from the volcanic plains entries in DDBiomes and
        // DDNoiseSettings.
        var UNDERWORLD_CORE_ChunkGenerator = new NoiseBasedChunkGenerator(
                new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.VOLCANIC_PLAINS)),
                noiseGenSettings.m_255043_(DDNoiseSettings.VOLCANIC_PLAINS_NOISE)
        );
        // The unqualified UNDERWORLD_CORE_KEY is the same constant that the other registrations
        // qualify as DuelDimensions.UNDERWORLD_CORE_KEY.
        context.m_255272_(UNDERWORLD_CORE_KEY, new LevelStem(
                dimTypes.m_255043_(DuelDimensions.UNDERWORLD_CORE_DIM_TYPE), UNDERWORLD_CORE_ChunkGenerator
        ));

        // Throne of ash takes both biome and noise from the mod's own THRONE_OF_ASH entries.
        var THRONE_OF_ASH_ChunkGenerator = new NoiseBasedChunkGenerator(
                new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.THRONE_OF_ASH)),
                noiseGenSettings.m_255043_(DDNoiseSettings.THRONE_OF_ASH_NOISE)
        );
        context.m_255272_(THRONE_OF_ASH_KEY, new LevelStem(
                dimTypes.m_255043_(DuelDimensions.THRONE_OF_ASH_DIM_TYPE), THRONE_OF_ASH_ChunkGenerator
        ));

        // Nether forbidden zone combines the vanilla biome f_48200_ with the mod's
        // NETHER_FORBIDDEN_ZONE_NOISE settings.
        var NETHER_FORBIDDEN_ZONE_ChunkGenerator = new NoiseBasedChunkGenerator(
                new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_48200_)),
                noiseGenSettings.m_255043_(DDNoiseSettings.NETHER_FORBIDDEN_ZONE_NOISE)
        );
        context.m_255272_(NETHER_FORBIDDEN_ZONE_KEY, new LevelStem(
                dimTypes.m_255043_(DuelDimensions.NETHER_FORBIDDEN_ZONE_DIM_TYPE), NETHER_FORBIDDEN_ZONE_ChunkGenerator
        ));

        // Zenith court combines a vanilla biome with ZENITH_COURT_NOISE. Its dimension type
        // matches Avalon's, so this generator is the only thing that sets the two arenas apart.
        var ZENITH_COURT_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.ZENITH_COURT_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(Biomes.f_271432_)),
                        noiseGenSettings.m_255043_(DuelDimensions.ZENITH_COURT_NOISE)
                )
        );
        context.m_255272_(DuelDimensions.ZENITH_COURT_KEY, ZENITH_COURT_stem);

        // Avalon is the only stem whose biome and noise keys are both declared in this class:
        // AVALON_BIOME and AVALON_NOISE.
        var AVALON_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.AVALON_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DuelDimensions.AVALON_BIOME)),
                        noiseGenSettings.m_255043_(DuelDimensions.AVALON_NOISE)
                )
        );
        context.m_255272_(DuelDimensions.AVALON_KEY, AVALON_stem);

        // Arena of the end reuses the THE_END biome and AIR noise of the night watch fort.
        var ARENA_OF_THE_END_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.ARENA_OF_THE_END_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.THE_END)),
                        noiseGenSettings.m_255043_(DDNoiseSettings.AIR)
                )
        );
        context.m_255272_(DuelDimensions.ARENA_OF_THE_END_KEY, ARENA_OF_THE_END_stem);

        // End great tower uses the same generator setup as the arena of the end, and its dimension
        // type is identical too, so the two stems differ only in their keys.
        var END_GREAT_TOWER_stem = new LevelStem(
                dimTypes.m_255043_(DuelDimensions.END_GREAT_TOWER_DIM_TYPE),
                new NoiseBasedChunkGenerator(
                        new FixedBiomeSource(biomeRegistry.m_255043_(DDBiomes.THE_END)),
                        noiseGenSettings.m_255043_(DDNoiseSettings.AIR)
                )
        );
        // Last of the fifteen registrations. A new arena needs its three keys, a type in
        // bootstrapType, a stem here and an entry in LEVELS.
        context.m_255272_(DuelDimensions.END_GREAT_TOWER_KEY, END_GREAT_TOWER_stem);
    }
}
