// Stand-in for Epic Fight X's EFXParticles: only what the modpack calls.
package com.asanginxst.epicfightx.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import yesman.epicfight.particle.HitParticleType;

public class EFXParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "epicfightx");

    public static final RegistryObject<HitParticleType> HIT_PARTICLE_1 = PARTICLES.register("hit_particle_1", () -> new HitParticleType(false));
}
