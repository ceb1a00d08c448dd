// Stand-in for Stars's StarsParticleType: only what the modpack calls.
package com.guhao.stars.regirster;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.particle.HitParticleType;

public class StarsParticleType {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "stars");

    public static final RegistryObject<SimpleParticleType> DANGER = simple("danger");
    public static final RegistryObject<SimpleParticleType> DANGER_BLACK = simple("danger_black");
    public static final RegistryObject<SimpleParticleType> DANGER_BLUE = simple("danger_blue");
    public static final RegistryObject<SimpleParticleType> DANGER_PURPLE = simple("danger_purple");
    public static final RegistryObject<SimpleParticleType> DANGER_RED = simple("danger_red");
    public static final RegistryObject<HitParticleType> ALL_SPARK = PARTICLES.register("all_spark", () -> new HitParticleType(true));

    private static RegistryObject<SimpleParticleType> simple(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(true));
    }
}
