/*
 * Client-side particle that drifts on a curling horizontal path while growing, fading in and out,
 * and shifting from white through pale blue to deep blue. Provider builds each instance and adds a
 * small random kick to its velocity. The constructor fixes per-particle constants from
 * level.f_46441_, and each m_5989_ call derives size, alpha and colour from t = f_107224_ /
 * f_107225_ before moving and damping. Drawing goes through the shared ADDITIVE type, with m_6355_
 * putting a floor under the light.
 */
package com.midevo.evvirex.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class ExcaliburAirParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;
    private final float swirlSpeed;
    private final float swirlStrength;
    /**
     * Starting phase of the swirl angle; scaling the draw by 6.2831855f (2π) spreads phases around
     * a full circle, so particles spawned together curl in different directions.
     */
    private final float seed;

    protected ExcaliburAirParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        this.seed = level.f_46441_.m_188501_() * 6.2831855f;
        this.baseSize = 0.30f + level.f_46441_.m_188501_() * 0.30f;
        this.rotSpeed = (level.f_46441_.m_188501_() * 2.0f - 1.0f) * 0.25f;
        this.swirlSpeed = 0.25f + level.f_46441_.m_188501_() * 0.20f;
        this.swirlStrength = 0.015f + level.f_46441_.m_188501_() * 0.010f;

        // With f_107225_ = 12, the post-increment check in m_5989_ lets f_107224_ reach 1 through
        // 12 over twelve live calls, and the thirteenth call removes the particle.
        this.f_107225_ = 12 + level.f_46441_.m_188503_(8);
        this.f_107226_ = 0f;
        this.f_172258_ = 0.92f;

        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = vx; this.f_107216_ = vy; this.f_107217_ = vz;

        this.m_108339_(sprites);
        this.f_107230_ = 0f;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (this.f_107224_++ >= this.f_107225_) { this.m_107274_(); return; }
        this.m_108339_(sprites);

        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // Size grows linearly from 0.60× to 1.65× baseSize; a baseSize of 0.45 gives 0.27 at t =
        // 0, rising to about 0.74 at t = 1.
        this.f_107663_ = baseSize * (0.60f + t * 1.05f);

        float a1 = Mth.m_14036_(t / 0.15f, 0f, 1f);
        float a2 = 1f - Mth.m_14036_((t - 0.50f) / 0.50f, 0f, 1f);
        // a1 ramps up over the first 15% of t and a2 falls from t = 0.5 to 1, with a cap of 0.40;
        // t = 0.75 gives 1 × 0.5 × 0.40 = 0.20, and t = 1 gives 0.
        this.f_107230_ = a1 * a2 * 0.40f;

        // Each colour segment starts from the previous segment's end arguments, so colour does not
        // jump at t = 0.30 or 0.70.
        if (t < 0.30f) {
            float k = t / 0.30f;
            this.f_107227_ = Mth.m_14179_(k, 1.0f, 0.60f);
            this.f_107228_ = Mth.m_14179_(k, 1.0f, 0.90f);
            this.f_107229_ = 1.0f;
        } else if (t < 0.70f) {
            float k = (t - 0.30f) / 0.40f;
            this.f_107227_ = Mth.m_14179_(k, 0.60f, 0.10f);
            this.f_107228_ = Mth.m_14179_(k, 0.90f, 0.50f);
            this.f_107229_ = Mth.m_14179_(k, 1.0f, 0.90f);
        } else {
            float k = (t - 0.70f) / 0.30f;
            this.f_107227_ = Mth.m_14179_(k, 0.10f, 0.05f);
            this.f_107228_ = Mth.m_14179_(k, 0.50f, 0.20f);
            this.f_107229_ = Mth.m_14179_(k, 0.90f, 0.60f);
        }

        this.f_107216_ += 0.000; // sem gravidade
        // The push direction turns by swirlSpeed per call from the seed phase, so adding cos and
        // sin to the x and z velocity curls the path; s doubles by t = 1, so swirlStrength 0.02
        // gives 0.03 at t = 0.5.
        double angle = this.seed + this.f_107224_ * swirlSpeed;
        float s = swirlStrength * (1.0f + t);
        this.f_107215_ += Math.cos(angle) * s;
        this.f_107217_ += Math.sin(angle) * s;

        // When this draw is under 0.30, three further draws, each centred by subtracting 0.5,
        // jitter the velocity; y is scaled half as much as x and z.
        if (this.f_107223_.m_188501_() < 0.30f) {
            this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.02f;
            this.f_107216_ += (this.f_107223_.m_188501_() - 0.5f) * 0.01f;
            this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.02f;
        }

        this.m_6257_(f_107215_, f_107216_, f_107217_);
        this.f_107215_ *= f_172258_; this.f_107216_ *= f_172258_; this.f_107217_ *= f_172258_;

        this.f_107204_ = this.f_107231_;
        this.f_107231_ += rotSpeed;
    }

    // raises both packed light channels to at least 32
    @Override
    public int m_6355_(float partialTick) {
        // Sky is read from bits 16–23 and block from bits 0–7; packed 0x00050003 becomes
        // 0x00200020, and no other bits are carried over.
        int packed = super.m_6355_(partialTick);
        int sky  = (packed >> 16) & 0xFF;
        int blk  = (packed) & 0xFF;
        sky = Math.max(sky, 32);
        blk = Math.max(blk, 32);
        return (sky << 16) | blk;
    }

    @Override
    public ParticleRenderType m_7556_() { return ADDITIVE; }

    /**
     * Shared by every instance: depth writes are off and SRC_ALPHA, ONE blending is used, so
     * overlapping particles add brightness instead of hiding each other.
     */
    private static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager texManager) {
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }
        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }
        @Override
        public String toString() { return "EXCALIBUR_AIR_ADDITIVE"; }
    };

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            ExcaliburAirParticle p = new ExcaliburAirParticle(level, x, y, z, vx, vy, vz, sprites);
            // (draw − 0.5) × 0.05 is added to each component after construction; a draw of 0.9
            // adds 0.02.
            p.f_107215_ += (level.f_46441_.m_188501_() - 0.5f) * 0.05f;
            p.f_107216_ += (level.f_46441_.m_188501_() - 0.5f) * 0.05f;
            p.f_107217_ += (level.f_46441_.m_188501_() - 0.5f) * 0.05f;
            return p;
        }
    }
}
