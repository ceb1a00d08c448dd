// Stand-in for Iron's Spellbooks's ParticleRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "irons_spellbooks");

    public static final RegistryObject<SimpleParticleType> ELECTRICITY_PARTICLE = PARTICLE_TYPES.register("electricity", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FIRE_PARTICLE = PARTICLE_TYPES.register("fire", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SNOWFLAKE_PARTICLE = PARTICLE_TYPES.register("snowflake", () -> new SimpleParticleType(false));
    /**
     * Blastwave and zap are simple types here that carry no colour, scale or destination, unlike
     * Iron's Spellbooks, whose types for them decode those options.
     */
    public static final RegistryObject<SimpleParticleType> BLASTWAVE_PARTICLE = PARTICLE_TYPES.register("blastwave", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> ZAP_PARTICLE = PARTICLE_TYPES.register("zap", () -> new SimpleParticleType(true));
}
