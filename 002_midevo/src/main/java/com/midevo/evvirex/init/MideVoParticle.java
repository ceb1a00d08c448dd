/*
 * Declares the mod's particle types in one Forge DeferredRegister under the midevo namespace. Each
 * static RegistryObject holds a supplier that builds its type only when registration runs. Most
 * entries are parameterless SimpleParticleTypes. DUEL_PARRY_FLASH_MAIN uses Epic Fight's
 * HitParticleType, and LIGHTNING_STORM and GLOW_ROAR are data-carrying ParticleTypes that supply
 * their own codec. Nothing is created until PARTICLE_TYPES is attached to the mod event bus, and
 * get() on a field before registration has run yields no type.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.particle.GlowRoarData;
import com.midevo.littlesun.particle.LightningStormParticle;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.particle.HitParticleType;

/**
 * Registers every particle type under the "midevo" namespace. Particle JSON files and spawn
 * commands use the registry ids, not the field names.
 */
public class MideVoParticle {


    /**
     * Every field below registers into this register while the class initializes, and static
     * initializers run top to bottom, so it must stay declared first; a field placed above it
     * would call register on a null reference.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "midevo");

    /**
     * The boolean passed to SimpleParticleType is the vanilla override-limiter flag. These entries
     * pass false, while the dagger trail, the purple judgement cut, the three spear lasers and the
     * parry flash render pass true.
     */
    public static final RegistryObject<SimpleParticleType> EXCALIBUR_AIR = PARTICLE_TYPES.register(
            "excalibur_air", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> EXCALIBUR_WIND = PARTICLE_TYPES.register(
            "excalibur_wind", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> EXCALIBUR_WIND_1 = PARTICLE_TYPES.register(
            "excalibur_wind_1", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> LIGHTNING_PARTICLE = PARTICLE_TYPES.register(
            "lightning_particle", () -> new SimpleParticleType(false));
     public static final RegistryObject<SimpleParticleType> FLAME_PARTICLE = PARTICLE_TYPES.register(
            "flame_particle", () -> new SimpleParticleType(false));
    /**
     * Field and id differ here (flame_particle_x) and for COLOR_FLAME_INCINATOR
     * (color_flame_incinerator), so JSON files and commands must use the id strings.
     */
    public static final RegistryObject<SimpleParticleType> FLAME_PARTICLEX = PARTICLE_TYPES.register(
            "flame_particle_x", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> COLOR_FLAME = PARTICLE_TYPES.register(
            "color_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SOUL_FLAME = PARTICLE_TYPES.register(
            "soul_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> CINDER_SOUL_FLAME = PARTICLE_TYPES.register(
            "cinder_soul_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> STATIC_SOUL_FLAME_TRAIL = PARTICLE_TYPES.register(
            "static_soul_flame_trail", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> STATIC_FLAME_TRAIL = PARTICLE_TYPES.register(
            "static_flame_trail", () -> new SimpleParticleType(false));
     public static final RegistryObject<SimpleParticleType> VOID_FLAME = PARTICLE_TYPES.register(
            "void_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> OCEAN_FLAME = PARTICLE_TYPES.register(
            "ocean_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> COLOR_FLAME_INCINATOR = PARTICLE_TYPES.register(
            "color_flame_incinerator", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FIERY_DAGGER_TRAIL = PARTICLE_TYPES.register(
            "fiery_dagger_trail", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> EXCALIBUR_BEAM = PARTICLE_TYPES.register(
            "excalibur_beam", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> JUDGEMENT_CUT_PARTICLE_PURPLE = PARTICLE_TYPES.register(
            "judgement_cut_particle_purple", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SYMMETRY_SPEAR_LASER_GLOW = PARTICLE_TYPES.register(
            "symmetry_spear_laser_glow", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SYMMETRY_SPEAR_LASER_GOLD = PARTICLE_TYPES.register(
            "symmetry_spear_laser_gold", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SYMMETRY_SPEAR_LASER_WHITE = PARTICLE_TYPES.register(
            "symmetry_spear_laser_white", () -> new SimpleParticleType(true));
    /**
     * Built with Epic Fight's HitParticleType rather than SimpleParticleType, while its _render
     * companion below is a plain SimpleParticleType.
     */
    public static final RegistryObject<HitParticleType> DUEL_PARRY_FLASH_MAIN = PARTICLE_TYPES.register(
            "duel_parry_flash_main", () -> new HitParticleType(true));
    public static final RegistryObject<SimpleParticleType> DUEL_PARRY_FLASH_MAIN_RENDER = PARTICLE_TYPES.register(
            "duel_parry_flash_main_render", () -> new SimpleParticleType(true));

    /**
     * A data-carrying type: DESERIALIZER is handed to the ParticleType constructor to read
     * StormData, and the codec comes from the override below.
     */
    public static final RegistryObject<ParticleType<LightningStormParticle.StormData>> LIGHTNING_STORM = PARTICLE_TYPES.register(
            "lightning_storm",
            () -> new ParticleType<LightningStormParticle.StormData>(false, LightningStormParticle.StormData.DESERIALIZER) {
                @Override
                public @NotNull Codec<LightningStormParticle.StormData> m_7652_() {
                    // CODEC needs the type itself, which cannot be referenced while this anonymous
                    // object is still being constructed. The codec is therefore requested through
                    // LIGHTNING_STORM.get(), which only works once registration has filled that
                    // RegistryObject.
                    return LightningStormParticle.StormData.CODEC(LIGHTNING_STORM.get());
                }
            });
    /**
     * Same pattern as LIGHTNING_STORM with GlowRoarData. The lambda can name GLOW_ROAR because
     * register only stores the supplier, and the supplier runs later, after the static field has
     * been assigned.
     */
    public static final RegistryObject<ParticleType<GlowRoarData>> GLOW_ROAR = PARTICLE_TYPES.register(
            "glow_roar",
            () -> new ParticleType<GlowRoarData>(false, GlowRoarData.DESERIALIZER) {
                @Override
                public Codec<GlowRoarData> m_7652_() {
                    return GlowRoarData.CODEC(GLOW_ROAR.get());
                }
            });
}
