/*
 * Creates a new temporary game folder, writes a two-key config/fml.toml into it and points
 * FMLPaths at the folder.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/** A fresh game directory whose config/fml.toml names the early window provider. */
final class StartupGameDir {
    private StartupGameDir() {
    }

    static Path create(String provider, boolean earlyWindowControl) throws IOException {
        Path gameDir = Files.createTempDirectory("dmc-startup");
        Files.createDirectories(gameDir.resolve("config"));
        // For create("invincible_dmc", true) the file reads earlyWindowProvider = "invincible_dmc"
        // and then earlyWindowControl = true.
        Files.writeString(gameDir.resolve("config/fml.toml"), "earlyWindowProvider = \"" + provider
                + "\"\nearlyWindowControl = " + earlyWindowControl + "\n");
        FMLPaths.loadAbsolutePaths(gameDir);
        return gameDir;
    }
}
