// Stand-in for Block Factory's Bosses's BossesRiseParticleTypes: only what the modpack calls.
package net.unusual.block_factorys_bosses.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** The mod's particle types, registered when this class is first used. */
public class BossesRiseParticleTypes {
    public static final RegistryObject<SimpleParticleType> FIRE_AOE = register("fire_aoe");
    public static final RegistryObject<SimpleParticleType> FIRE_CLOUD_SMOKE = register("fire_cloud_smoke");

    private static RegistryObject<SimpleParticleType> register(String name) {
        ResourceLocation id = new ResourceLocation("block_factorys_bosses", name);
        ForgeRegistry.<ParticleType<?>>named(new ResourceLocation("particle_type")).register(id, new SimpleParticleType(false));
        return RegistryObject.create(id, ForgeRegistries.PARTICLE_TYPES);
    }
}
