// Stand-in for Forge's IModLocator: only what the modpack calls.
package net.minecraftforge.forgespi.locating;

import java.util.Map;

/** Found by ServiceLoader (META-INF/services) before the loader scans for mods. */
public interface IModLocator {
    String name();

    void initArguments(Map<String, ?> arguments);
}
