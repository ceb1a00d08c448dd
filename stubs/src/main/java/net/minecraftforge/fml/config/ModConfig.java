// Stand-in for Forge's ModConfig: only what the modpack calls.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/** One registered config file of a mod: its spec, bound to a toml file under the config folder. */
public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final FMLJavaModLoadingContext owner;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, FMLJavaModLoadingContext owner, String fileName) {
        this.type = type;
        this.spec = spec;
        this.owner = owner;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return owner.getModId();
    }

    public String getFileName() {
        return fileName;
    }

    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    /** Reads the file (written with defaults first when missing) and posts Loading on the mod's bus. */
    public void load() {
        read();
        owner.getModEventBus().post(new ModConfigEvent.Loading(this));
    }

    /** Reads the file again, as when it changed on disk, and posts Reloading on the mod's bus. */
    public void reload() {
        read();
        owner.getModEventBus().post(new ModConfigEvent.Reloading(this));
    }

    private void read() {
        Path path = getFullPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        config.load();
        spec.setConfig(config);
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
