// Stand-in for Cataclysm's ModParticle: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** Cataclysm's particle types, put in the particle registry when this class loads. */
public class ModParticle {
    public static final RegistryObject<SimpleParticleType> SHOCK_WAVE = register("shock_wave");

    private static RegistryObject<SimpleParticleType> register(String name) {
        ResourceLocation id = new ResourceLocation("cataclysm", name);
        ((ForgeRegistry<ParticleType<?>>) ForgeRegistries.PARTICLE_TYPES).register(id, new SimpleParticleType(false));
        return RegistryObject.create(id, ForgeRegistries.PARTICLE_TYPES);
    }
}
