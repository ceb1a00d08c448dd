/*
 * Client-side particle that swells to five times a large starting size while spinning, showing a
 * faint, fixed light-blue tint at no more than 0.25 alpha. The constructor fixes size, spin and
 * f_107225_ from level.f_46441_. Each m_5989_ call sets size and alpha from t = f_107224_ /
 * f_107225_, then moves and damps velocity by 0.96. Unlike the other particles here, it draws with
 * ordinary translucent blending and keeps the superclass light value.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class ExcaliburWind_1Particle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;

    protected ExcaliburWind_1Particle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        this.baseSize = 1.80f + level.f_46441_.m_188501_() * 1.00f;
        // m_188499_ picks the sign, and the magnitude is 0.40 plus 0.30 times a draw; for example,
        // 0.40 + 0.30 × 0.5 = 0.55 per call.
        this.rotSpeed = (level.f_46441_.m_188499_() ? 1 : -1) * (0.40f + level.f_46441_.m_188501_() * 0.30f);

        // f_107225_ is 25 plus m_188503_(20); the post-increment check means t reaches exactly 1,
        // with alpha 0, on the last live call.
        this.f_107225_ = 25 + level.f_46441_.m_188503_(20);
        this.f_107226_ = 0;
        this.f_172258_ = 0.96f;

        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = vx; this.f_107216_ = vy; this.f_107217_ = vz;

        this.m_108339_(sprites);
        this.f_107230_ = 0.0f;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (this.f_107224_++ >= this.f_107225_) { this.m_107274_(); return; }
        this.m_108339_(sprites);

        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // Size grows linearly to 5× baseSize; a baseSize of 2.0 goes from 2.0 at t = 0 to 10.0 at
        // t = 1.
        this.f_107663_ = baseSize * (1.0f + t * 4.0f);

        float maxAlpha = 0.25f;
        // Alpha fades in over the first 20% of t, holds at 0.25, then fades out after 0.60; t =
        // 0.1 and t = 0.8 both give 0.125.
        if (t < 0.20f) this.f_107230_ = (t / 0.20f) * maxAlpha;
        else if (t > 0.60f) this.f_107230_ = maxAlpha * (1.0f - ((t - 0.60f) / 0.40f));
        else this.f_107230_ = maxAlpha;

        this.f_107227_ = 0.40f;
        this.f_107228_ = 0.75f;
        this.f_107229_ = 1.0f;

        this.m_6257_(f_107215_, f_107216_, f_107217_);
        this.f_107215_ *= f_172258_; this.f_107216_ *= f_172258_; this.f_107217_ *= f_172258_;

        // f_107204_ takes the angle before rotSpeed is added, which keeps the previous and current
        // angles one step apart.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += rotSpeed;
    }

    @Override
    public ParticleRenderType m_7556_() { return TRANSLUCENT; }

    private static final ParticleRenderType TRANSLUCENT = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager texManager) {
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            // SRC_ALPHA, ONE_MINUS_SRC_ALPHA blends the particle over what lies behind it instead
            // of adding light. Depth writes stay off so overlapping particles do not hide each
            // other, and m_6294_ restores both settings after m_85914_.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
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
        public String toString() { return "EXCALIBUR_WIND_TRANSLUCENT"; }
    };

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new ExcaliburWind_1Particle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
