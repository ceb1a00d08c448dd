package com.evvirex.duel_dimension;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The mod's switches, read once from config/duel_dimension.properties while the mod is
 * constructed. A missing file, or a missing key, takes the default below; the file is then
 * written back with every key, so it can be edited for the next start.
 */
public class DuelDimensionModConfig {
    public static final String FILE_NAME = "duel_dimension.properties";

    /** Sneak-using an item listed in DuelDimensionMod.TELEPORT_MAP teleports its user. */
    public static boolean ENABLE_TELEPORT_EYE = true;
    /** Selects the keep_original built-in pack instead of not_keep_original. */
    public static boolean KEEP_STRUCTURES_IN_ORIGINAL_DIMENSIONS = true;
    /** Adds the random_spread (or random_spread_dim) built-in pack. */
    public static boolean RANDOM_SPREAD_IN_DIMENSION = false;
    /** Adds the disable_respawn built-in pack. */
    public static boolean DISABLE_RESPAWN = false;

    public static void loadConfig() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                DuelDimensionMod.LOGGER.error("[Duel Dimension] Could not read {}", file, e);
            }
        }
        ENABLE_TELEPORT_EYE = read(properties, "enableTeleportEye", ENABLE_TELEPORT_EYE);
        KEEP_STRUCTURES_IN_ORIGINAL_DIMENSIONS = read(properties, "keepStructuresInOriginalDimensions",
                KEEP_STRUCTURES_IN_ORIGINAL_DIMENSIONS);
        RANDOM_SPREAD_IN_DIMENSION = read(properties, "randomSpreadInDimension", RANDOM_SPREAD_IN_DIMENSION);
        DISABLE_RESPAWN = read(properties, "disableRespawn", DISABLE_RESPAWN);
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                properties.store(out, "Duel Dimension");
            }
        } catch (IOException e) {
            DuelDimensionMod.LOGGER.error("[Duel Dimension] Could not write {}", file, e);
        }
    }

    private static boolean read(Properties properties, String key, boolean defaultValue) {
        boolean value = Boolean.parseBoolean(properties.getProperty(key, Boolean.toString(defaultValue)).trim());
        properties.setProperty(key, Boolean.toString(value));
        return value;
    }
}
