/*
 * Client-side particle that expands to several times its starting size while spinning fast, fading
 * in, holding and fading out, and shifting from white to pale blue to blue. The constructor fixes
 * size, spin and f_107225_ from level.f_46441_. Each m_5989_ call derives size, alpha and colour
 * from t = f_107224_ / f_107225_, then moves, with velocity damped by 0.96 and no swirl or jitter.
 * It draws with additive blending, and m_6355_ puts a floor under the light.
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
public class ExcaliburWindParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;

    protected ExcaliburWindParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        this.baseSize = 1.0f + level.f_46441_.m_188501_() * 0.5f;
        // m_188499_ picks the sign, and the magnitude is 0.6 plus 0.4 times a draw; for example,
        // −(0.6 + 0.4 × 0.5) = −0.8 per call.
        this.rotSpeed = (level.f_46441_.m_188499_() ? 1 : -1) * (0.6f + level.f_46441_.m_188501_() * 0.4f);

        // f_107225_ is 15 plus m_188503_(10); on the last live call t is exactly 1, so alpha is 0.
        this.f_107225_ = 15 + level.f_46441_.m_188503_(10);
        this.f_107226_ = 0f; // wind normalmente não cai
        this.f_172258_ = 0.96f;

        this.f_107231_ = (float)(Math.random() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = vx; this.f_107216_ = vy; this.f_107217_ = vz;

        this.m_108339_(sprites);
        // Alpha starts at 0, so nothing shows until m_5989_ first sets it.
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

        // Size grows linearly to 5.5× baseSize at t = 1; a baseSize of 1.2 goes from 1.2 to 6.6.
        this.f_107663_ = baseSize * (1.0f + t * 4.5f);

        // Alpha is piecewise linear with a 0.9 plateau: the branches meet at t = 0.15 and 0.60,
        // and t = 0.8 gives 0.9 × 0.5 = 0.45.
        if (t < 0.15f) this.f_107230_ = (t / 0.15f) * 0.9f;
        else if (t > 0.60f) this.f_107230_ = 0.9f * (1.0f - ((t - 0.60f) / 0.40f));
        else this.f_107230_ = 0.9f;

        // The two colour segments split at t = 0.40, and the second starts from the first's end
        // arguments, so colour is continuous.
        if (t < 0.40f) {
            float k = t / 0.40f;
            this.f_107227_ = Mth.m_14179_(k, 1.0f, 0.5f);
            this.f_107228_ = Mth.m_14179_(k, 1.0f, 0.8f);
            this.f_107229_ = 1.0f;
        } else {
            float k = (t - 0.40f) / 0.60f;
            this.f_107227_ = Mth.m_14179_(k, 0.5f, 0.1f);
            this.f_107228_ = Mth.m_14179_(k, 0.8f, 0.4f);
            this.f_107229_ = Mth.m_14179_(k, 1.0f, 0.8f);
        }

        this.m_6257_(f_107215_, f_107216_, f_107217_);
        // Velocity only decays here; after ten calls it is about 0.66 of its start (0.96^10).
        this.f_107215_ *= f_172258_; this.f_107216_ *= f_172258_; this.f_107217_ *= f_172258_;

        this.f_107204_ = this.f_107231_;
        this.f_107231_ += rotSpeed;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Sky comes from bits 16–23 and block from bits 0–7, and each is raised to at least 32;
        // 0x00F00010 becomes 0x00F00020.
        int packed = super.m_6355_(partialTick);
        int sky  = (packed >> 16) & 0xFF;
        int blk  = (packed) & 0xFF;
        sky = Math.max(sky, 32);
        blk = Math.max(blk, 32);
        return (sky << 16) | blk;
    }

    @Override
    public ParticleRenderType m_7556_() { return ADDITIVE; }

    private static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager texManager) {
            // With depth writes off and SRC_ALPHA, ONE blending, overlapping particles add
            // brightness; m_6294_ restores both settings after m_85914_.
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
        public String toString() { return "EXCALIBUR_WIND_ADDITIVE"; }
    };

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new ExcaliburWindParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
