// Stand-in for Forge's ModList: only what the modpack calls.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

/** The loaded mods: each with the root folder (or opened jar) of its file and its mod object. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, IModFileInfo> files = new LinkedHashMap<>();
    private final Map<String, Object> modObjects = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** The loader reports a mod it found, with the root of its file. */
    public void addMod(String modId, Path root) {
        IModFile file = path -> root.resolve(String.join("/", path));
        this.files.put(modId, () -> file);
    }

    /** The loader reports the object it constructed for a mod. */
    public void setModObject(String modId, Object modObject) {
        this.modObjects.put(modId, modObject);
    }

    public boolean isLoaded(String modId) {
        return this.files.containsKey(modId);
    }

    public IModFileInfo getModFileById(String modId) {
        return this.files.get(modId);
    }

    public Optional<?> getModObjectById(String modId) {
        return Optional.ofNullable(this.modObjects.get(modId));
    }
}
