// Stand-in for Forge's RegisterParticleProvidersEvent: only what the modpack calls.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Mods hand in the client provider of each particle type: one instance, or one made from the type's sprites. */
public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, Object> providers;

    public RegisterParticleProvidersEvent(Map<ParticleType<?>, Object> providers) {
        this.providers = providers;
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration);
    }

    /** Makes a provider from the sprites loaded for the type. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
