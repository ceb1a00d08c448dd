// Stand-in for Epic Fight's EpicFightParticles: only what the modpack calls.
package yesman.epicfight.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "epicfight");

    public static final RegistryObject<HitParticleType> BLADE_RUSH_SKILL = PARTICLES.register("blade_rush_skill", () -> new HitParticleType(false));
    public static final RegistryObject<HitParticleType> HIT_BLADE = PARTICLES.register("hit_blade", () -> new HitParticleType(false));
    public static final RegistryObject<HitParticleType> HIT_BLUNT = PARTICLES.register("hit_blunt", () -> new HitParticleType(false));
    public static final RegistryObject<HitParticleType> EVISCERATE = PARTICLES.register("eviscerate", () -> new HitParticleType(false));
    public static final RegistryObject<SimpleParticleType> WHITE_AFTERIMAGE = PARTICLES.register("white_afterimage", () -> new SimpleParticleType(false));
}
