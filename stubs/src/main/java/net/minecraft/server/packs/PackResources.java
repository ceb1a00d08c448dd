// Stand-in for Minecraft's PackResources: only what the modpack calls.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

/** The files of one pack. */
public interface PackResources extends AutoCloseable {
    /** getRootResource: a file at the pack's top level, or null. */
    @Nullable
    InputStream m_8017_(String... path) throws IOException;

    String m_5542_();

    @Override
    default void close() {
    }
}
