// Stand-in for Armourer's Workshop's SkinLoader: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import moe.plushie.armourers_workshop.core.data.DataDomain;
import moe.plushie.armourers_workshop.core.skin.texture.SkinPaintScheme;
import moe.plushie.armourers_workshop.init.platform.EnvironmentManager;

import net.minecraft.resources.ResourceLocation;

/**
 * Finds skins in the server's skin library. A skin is a file there; the stand-in reads its first line as the skin
 * type's id (e.g. armourers:sword), and a file with none is of unknown type.
 */
public class SkinLoader {
    private static final SkinLoader INSTANCE = new SkinLoader();

    public static SkinLoader getInstance() {
        return INSTANCE;
    }

    /** The skin the identifier names in the library, or null when there is no such file. */
    public SkinDescriptor loadSkinFromDB(String identifier, SkinPaintScheme scheme, boolean sync) {
        String path = DataDomain.pathOf(identifier);
        Path root = EnvironmentManager.getSkinLibraryDirectory().toPath();
        Path file = root.resolve(path.startsWith("/") ? path.substring(1) : path).normalize();
        if (path.isEmpty() || !file.startsWith(root) || !Files.isRegularFile(file)) {
            return null;
        }
        try {
            String firstLine = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).lines().findFirst()
                    .orElse("").trim();
            ResourceLocation type = firstLine.contains(":") ? ResourceLocation.m_135820_(firstLine) : null;
            return new SkinDescriptor(identifier, type == null ? SkinType.UNKNOWN : new SkinType(type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
