// Stand-in for Minecraft's PathPackResources: only what the modpack calls.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nullable;

/** A pack read from a folder. */
public class PathPackResources implements PackResources {
    private final String name;
    private final Path root;
    private final boolean builtin;

    public PathPackResources(String name, Path root, boolean builtin) {
        this.name = name;
        this.root = root;
        this.builtin = builtin;
    }

    @Nullable
    @Override
    public InputStream m_8017_(String... path) throws IOException {
        // Opens the file at once with no path check; Minecraft validates the segments and returns
        // a supplier instead.
        Path file = this.root.resolve(String.join("/", path));
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    @Override
    public String m_5542_() {
        return this.name;
    }

    public Path root() {
        return this.root;
    }
}
