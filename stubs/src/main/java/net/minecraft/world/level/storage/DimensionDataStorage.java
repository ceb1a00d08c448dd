// Stand-in for Minecraft's DimensionDataStorage: only what the modpack calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data by name: read from <dir>/<name>.dat on first use, written back by save(). */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    private File getDataFile(String name) {
        return new File(this.dataFolder, name + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) {
            data = create.get();
            this.cache.put(name, data);
        }
        return data;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData cached = this.cache.get(name);
        if (cached != null) return (T) cached;
        File file = getDataFile(name);
        if (!file.exists()) return null;
        try {
            // The tag under data goes to load as read; Minecraft first upgrades it by the file's
            // DataVersion.
            T data = load.apply(NbtIo.m_128937_(file).m_128469_("data"));
            this.cache.put(name, data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** save: every dirty entry to its file. */
    public void m_78151_() {
        this.cache.forEach((name, data) -> data.m_77757_(getDataFile(name)));
    }
}
