package com.midevo.littlesun.particle.parry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The visible flash of a duel parry, spawned by DuelParryFlashMainParticle: a still, full-bright
 * quad that plays its frames once while it fades. The spawner passes its size scale and rotation
 * bias in the speed arguments.
 */
@OnlyIn(Dist.CLIENT)
public class DuelParryFlashMainRenderParticle extends TextureSheetParticle {
    private static final float BASE_SIZE = 0.5F;
    private final SpriteSet sprites;

    protected DuelParryFlashMainRenderParticle(ClientLevel level, double x, double y, double z, double sizeScale, double rotationBias, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        this.f_107226_ = 0;
        this.f_107663_ = BASE_SIZE * (float) sizeScale;
        // The roll is random, leaning by rotationBias.
        this.f_107231_ = (float) ((this.f_107223_.m_188500_() - 0.5D) * Math.PI + rotationBias);
        this.f_107204_ = this.f_107231_;
        this.f_107225_ = 6;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.m_107276_()) {
            this.m_108339_(this.sprites);
            // Fades out linearly over its life.
            this.f_107230_ = 1.0F - (float) this.f_107224_ / (float) this.f_107225_;
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new DuelParryFlashMainRenderParticle(level, x, y, z, xd, yd, this.sprites);
        }
    }
}
