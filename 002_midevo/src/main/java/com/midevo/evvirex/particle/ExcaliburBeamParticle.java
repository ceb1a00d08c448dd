/*
 * Client-side particle that shrinks while fading in quickly and out slowly, its colour moving from
 * pale yellow to orange-red with red held at full. The constructor fixes size, spin rate and
 * f_107225_ from level.f_46441_. Each m_5989_ call recomputes size, alpha and colour from t =
 * f_107224_ / f_107225_, adds occasional velocity jitter, then moves, damps by 0.98 and advances
 * the angle. Provider passes velocity through unchanged, and drawing uses additive blending at
 * constant light.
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
public class ExcaliburBeamParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;

    protected ExcaliburBeamParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        this.baseSize = 0.58f + level.f_46441_.m_188501_() * 0.38f;
        this.rotSpeed = (level.f_46441_.m_188501_() * 2.0f - 1.0f) * 0.15f;

        // f_107225_ is 25 plus m_188503_(6); because f_107224_ is post-incremented before the
        // check, the last live call has t exactly 1, where alpha is 0.
        this.f_107225_ = 25 + level.f_46441_.m_188503_(6);
        this.f_107226_ = 0f;
        this.f_172258_ = 0.98f;

        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        this.m_108339_(sprites);
        // This 0.1 is replaced on the first m_5989_ call; with f_107225_ = 25, aIn then gives 0.04
        // / 0.10 = 0.4.
        this.f_107230_ = 0.1f;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.m_108339_(sprites);

        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // sizeT is 1 minus m_14031_ of t·π/2, and size spans 0.2 to 1.0 of baseSize: sizeT 1 gives
        // baseSize, and sizeT 0 gives 0.2 × baseSize, which is 0.15 for a baseSize of 0.75.
        float sizeT = 1 - Mth.m_14031_(t * (float)Math.PI / 2);
        this.f_107663_ = baseSize * (0.2f + 0.8f * sizeT);

        float aIn = Mth.m_14036_(t / 0.10f, 0.0f, 1.0f);
        float aOut = 1.0f - Mth.m_14036_((t - 0.60f) / 0.40f, 0.0f, 1.0f);
        // Alpha reaches 1 by t = 0.10, holds until 0.60, then falls to 0 at t = 1; t = 0.8 gives 1
        // × 0.5 = 0.5.
        this.f_107230_ = aIn * aOut;

        // Red stays at 1 and green steps down 0.98 → 0.84 → 0.65 → 0.35 across the segments, while
        // blue falls from 0.45 to 0 only in the first 15%.
        if (t < 0.15f) {
            float k = (t / 0.15f);
            this.f_107227_ = 1.0f;
            this.f_107228_ = Mth.m_14179_(k, 0.98f, 0.84f);
            this.f_107229_ = Mth.m_14179_(k, 0.45f, 0.00f);
        } else if (t < 0.60f) {
            float k = (t - 0.15f) / 0.45f;
            this.f_107227_ = 1.0f;
            this.f_107228_ = Mth.m_14179_(k, 0.84f, 0.65f);
            this.f_107229_ = 0.0f;
        } else {
            float k = (t - 0.60f) / 0.40f;
            this.f_107227_ = 1.0f;
            this.f_107228_ = Mth.m_14179_(k, 0.65f, 0.35f);
            this.f_107229_ = 0.0f;
        }

        // When this draw is under 0.2, three centred draws scaled by 0.02 nudge every axis; a draw
        // of 0.8 adds 0.006.
        if (this.f_107223_.m_188501_() < 0.2f) {
            this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.02f;
            this.f_107216_ += (this.f_107223_.m_188501_() - 0.5f) * 0.02f;
            this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.02f;
        }

        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;

        // f_107204_ takes the angle before rotSpeed is added, which keeps the previous and current
        // angles one step apart; the constructor sets both equal, so the first frame has no spin
        // jump.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += rotSpeed;
    }

    // full brightness
    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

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
            // Blending and depth writes are restored only after m_85914_ runs, so the state set in
            // m_6505_ still applies to it.
            tesselator.m_85914_();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }
        @Override
        public String toString() { return "EXCALIBUR_BEAM_ADDITIVE"; }
    };

    @Override
    public ParticleRenderType m_7556_() { return ADDITIVE; }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new ExcaliburBeamParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
