// Stand-in for Forge's ModLoadingContext: only what the modpack calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Which mod is loading now, and the configs that mods registered. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private FMLJavaModLoadingContext active;
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public FMLJavaModLoadingContext getActiveContext() {
        return active;
    }

    public void setActiveContext(FMLJavaModLoadingContext context) {
        active = context;
    }

    /** The file name is relative to the config folder; the loader reads it before common setup. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, active, fileName));
    }

    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    /** The mod id of the mod being loaded, or minecraft outside loading. */
    public String getActiveNamespace() {
        return getActiveContext() == null ? "minecraft" : getActiveContext().getModId();
    }
}
