// Stand-in for Epic Fight Nightfall's EFNParticles: only what the modpack calls.
package com.hm.efn.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.particle.HitParticleType;

public class EFNParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "efn");

    public static final RegistryObject<HitParticleType> BLOOD_HIT = PARTICLES.register("blood_hit", () -> new HitParticleType(false));
    public static final RegistryObject<SimpleParticleType> NOWEAPON_AFTERIMAGE_BLUE = PARTICLES.register("noweapon_afterimage_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<HitParticleType> ALL_SPARK = PARTICLES.register("all_spark", () -> new HitParticleType(true));
    public static final RegistryObject<HitParticleType> ARC_HIT = PARTICLES.register("arc_hit", () -> new HitParticleType(true));
}
