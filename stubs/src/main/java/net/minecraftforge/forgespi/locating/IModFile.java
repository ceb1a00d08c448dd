// Stand-in for Forge's IModFile: only what the modpack calls.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** The path of a file inside the mod file, by its path parts. */
    Path findResource(String... pathName);
}
