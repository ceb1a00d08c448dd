// Stand-in for Minecraft's NoiseGeneratorSettings: only what the modpack calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** How terrain is filled: the default block and fluid, and the sea level. */
public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, int seaLevel) {
    public static final ResourceKey<NoiseGeneratorSettings> f_64437_ = key("f_64437_");
    public static final ResourceKey<NoiseGeneratorSettings> f_64434_ = key("f_64434_");

    private static ResourceKey<NoiseGeneratorSettings> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256932_, new ResourceLocation(name));
    }
}
