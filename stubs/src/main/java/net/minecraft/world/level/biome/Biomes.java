// Stand-in for Minecraft's Biomes: only what the modpack calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla biomes the modpack names, each keyed by its field name. */
public abstract class Biomes {
    public static final ResourceKey<Biome> f_186765_ = register("f_186765_");
    public static final ResourceKey<Biome> f_271432_ = register("f_271432_");
    public static final ResourceKey<Biome> f_48152_ = register("f_48152_");
    public static final ResourceKey<Biome> f_48174_ = register("f_48174_");
    public static final ResourceKey<Biome> f_48200_ = register("f_48200_");
    public static final ResourceKey<Biome> f_48203_ = register("f_48203_");
    public static final ResourceKey<Biome> f_48209_ = register("f_48209_");
    public static final ResourceKey<Biome> f_48210_ = register("f_48210_");
    public static final ResourceKey<Biome> f_48202_ = register("f_48202_");

    /**
     * Keys here take the field name as path, unlike Minecraft, whose keys carry each biome's real
     * id.
     */
    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name));
    }
}
