/*
 * Particle that only hosts an effect emitter from the aaaparticles library. It plays the effect
 * named by the given id when it is constructed. Each frame it moves the emitter to the particle's
 * interpolated position, and it removes itself once the emitter is missing or no longer exists.
 */
package com.midevo.evvirex.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import mod.chloeprime.aaaparticles.api.client.EffectDefinition;
import mod.chloeprime.aaaparticles.api.client.EffectHolder;
import mod.chloeprime.aaaparticles.api.client.EffectRegistry;
import mod.chloeprime.aaaparticles.api.client.effekseer.ParticleEmitter;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DuelEffekParticle extends Particle {
    @Nullable
    private final ParticleEmitter emitter;

    private final boolean initialized;

    public DuelEffekParticle(ClientLevel level, ResourceLocation effek, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        this.f_107219_ = false;
        // The emitter, not the base particle's random lifetime, decides when the particle ends.
        this.f_107225_ = Integer.MAX_VALUE;

        // The registry lookup, the lazy load and the play call may each yield nothing; in that
        // case the emitter is null and the first tick removes the particle.
        this.emitter =
                Optional.ofNullable(EffectRegistry.get(effek))
                        .flatMap(EffectHolder::lazyGet)
                        .map(EffectDefinition::play).orElse(null);

        this.initialized = true;
    }


    public Optional<ParticleEmitter> getEmitter() {
        return Optional.ofNullable(this.emitter);
    }

    @Override
    public void m_5744_(@NotNull VertexConsumer vertexConsumer, @NotNull Camera camera, float partial) {
        // This adds no vertices itself; it only positions the emitter, and it does nothing when
        // there is no live emitter.
        if (this.emitter == null || !this.emitter.exists()) {
            return;
        }

        // Blending the last and current tick positions by the frame's partial tick keeps the
        // effect moving smoothly between ticks.
        float curX = (float) Mth.m_14139_(partial, this.f_107209_, this.f_107212_);
        float curY = (float) Mth.m_14139_(partial, this.f_107210_, this.f_107213_);
        float curZ = (float) Mth.m_14139_(partial, this.f_107211_, this.f_107214_);

        this.emitter.setPosition(curX, curY, curZ);
    }

    @Override
    public void m_5989_() {
        // The base tick still runs after removal has been requested.
        if (initialized && (emitter == null || !emitter.exists())) {
            this.m_107274_();
        }
        super.m_5989_();
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }
}
