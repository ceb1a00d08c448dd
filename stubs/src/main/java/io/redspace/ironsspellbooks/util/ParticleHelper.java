// Stand-in for Iron's Spellbooks's ParticleHelper: only what the modpack calls.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.particles.ParticleOptions;

/** Particles the spells use, by what they show. */
public class ParticleHelper {
    public static final ParticleOptions ELECTRICITY = new ParticleOptionsRef("electricity");
    public static final ParticleOptions EMBERS = new ParticleOptionsRef("embers");
    public static final ParticleOptions SNOWFLAKE = new ParticleOptionsRef("snowflake");
    public static final ParticleOptions UNSTABLE_ENDER = new ParticleOptionsRef("unstable_ender");

    /** Options naming a particle of the mod, resolved from its particle registry when sent. */
    private record ParticleOptionsRef(String name) implements ParticleOptions {
        @Override
        public net.minecraft.core.particles.ParticleType<?> m_6012_() {
            return net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.getValue(new net.minecraft.resources.ResourceLocation("irons_spellbooks", name));
        }

        @Override
        public void m_7711_(net.minecraft.network.FriendlyByteBuf buffer) {
        }

        @Override
        public String m_5942_() {
            return "irons_spellbooks:" + name;
        }
    }
}
