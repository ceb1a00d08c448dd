// Stand-in for Mowzie's Mobs's ParticleHandler: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleHandler {
    public static final DeferredRegister<ParticleType<?>> REG = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "mowziesmobs");

    public static final RegistryObject<SimpleParticleType> ARROW_HEAD = REG.register("arrow_head", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RIBBON_FLAT = REG.register("ribbon_flat", () -> new SimpleParticleType(false));
}
