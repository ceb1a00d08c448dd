// Stand-in for Armourer's Workshop's EnvironmentManager: only what the modpack calls.
package moe.plushie.armourers_workshop.init.platform;

import java.io.File;

import net.minecraftforge.fml.loading.FMLPaths;

public class EnvironmentManager {
    /** The server's skin library: armourers_workshop/skin-library under the game folder. */
    public static File getSkinLibraryDirectory() {
        return FMLPaths.GAMEDIR.get().resolve("armourers_workshop").resolve("skin-library").toFile();
    }
}
