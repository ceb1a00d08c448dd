// Stand-in for Forge's FMLPaths: only what the modpack calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game folder is the working directory, or the system property modpack.gameDir when set. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("modpack.gameDir", ".")).toAbsolutePath().normalize().resolve(relative);
    }
}
