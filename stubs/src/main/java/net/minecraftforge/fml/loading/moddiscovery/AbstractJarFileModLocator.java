// Stand-in for Forge's AbstractJarFileModLocator: only what the modpack calls.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraftforge.forgespi.locating.IModLocator;

/** A mod locator that names the jar roots it found; the loader reads each as a mod file. */
public abstract class AbstractJarFileModLocator implements IModLocator {
    public abstract Stream<Path> scanCandidates();
}
