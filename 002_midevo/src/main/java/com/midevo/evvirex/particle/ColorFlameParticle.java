/*
 * Client-only flame particle that lives only 5 to 9 ticks and otherwise behaves like the
 * incinerator flame. Random size, spin and swirl are fixed at construction, and each tick maps the
 * life fraction t to size, alpha, colour and motion. It draws with its own additive render type at
 * full brightness. Its Provider damps the starting horizontal speed and forces an upward start.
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
public class ColorFlameParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;
    private final float swirlSpeed;
    private final float swirlStrength;
    private final float seed;

    protected ColorFlameParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        // Look & motion
        this.seed = level.f_46441_.m_188501_() * (float)(Math.PI * 2);
        // This gives a base size of 0.15 to 0.30 before the per-tick size curve is applied.
        this.baseSize = (0.25F + level.f_46441_.m_188501_() * 0.25F) * 0.6F;
        this.rotSpeed = (level.f_46441_.m_188501_() * 2.0F - 1.0F) * 0.12F;
        this.swirlSpeed = 0.18F + level.f_46441_.m_188501_() * 0.12F;
        this.swirlStrength = 0.006F + level.f_46441_.m_188501_() * 0.004F;

        // Lifetime
        this.f_107225_ = 5 + level.f_46441_.m_188503_(5);
        this.f_107226_ = 0.0F;
        this.f_172258_ = 0.86F;

        // Start rotation
        this.f_107231_ = (float)(Math.random() * Math.PI * 2.0);
        // Setting the previous roll to the current roll keeps the first rendered frame from
        // spinning in from zero.
        this.f_107204_ = this.f_107231_;

        // Initialize velocity from provided vx/vy/vz
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        this.m_108339_(sprites);
        this.f_107230_ = 0.0F; // fade-in
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The check runs before the increment, and lifetimes here are 5 plus a random 0 to 4. With
        // lifetime 5, the tick that takes age from 4 to 5 still runs with t = 1.0, and the next
        // tick removes the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.m_108339_(this.sprites);

        // With lifetime 5, t steps through 0.2, 0.4, 0.6, 0.8 and 1.0. The first colour band below
        // is therefore skipped and the ramp starts in yellow, whereas lifetime 9 begins at t ≈
        // 0.11 inside it.
        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // Size curve: grow -> shrink; scaled down 40%
        float sizeCurve = Mth.m_14031_(t * 3.1415927F);
        // The size peaks at 0.9 * baseSize at mid-life, where sin(t * π) = 1.
        this.f_107663_ = (0.6F + 0.9F * sizeCurve) * baseSize * 0.6F;

        // Alpha curve
        float alphaIn = Mth.m_14036_(t / 0.12F, 0f, 1f);
        float alphaOut = 1.0F - Mth.m_14036_((t - 0.72F) / 0.28F, 0f, 1f);
        // Example: t = 0.2 gives 1 * 1 = 1, while t = 1.0 gives an alphaOut of 0, so the final
        // updating tick is fully transparent.
        this.f_107230_ = alphaIn * alphaOut;

        // === Color ramp: white-hot core -> gold -> orange -> deep red
        // Brightness controlled via G/B
        if (t < 0.15F) {
            // Red is held at 1 while green and blue fall band by band. k is the position inside
            // the current band, from 0 to 1.
            float k = t / 0.15F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.98F, 0.95F); // keep G/B high early
            this.f_107229_ = Mth.m_14179_(k, 0.90F, 0.70F);
        } else if (t < 0.45F) {
            float k = (t - 0.15F) / 0.30F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.95F, 0.63F);
            this.f_107229_ = Mth.m_14179_(k, 0.70F, 0.21F); // bright yellow-amber band
        } else if (t < 0.80F) {
            // Example: t = 0.6 gives k ≈ 0.43, green ≈ 0.47 and blue 0.21.
            float k = (t - 0.45F) / 0.35F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.63F, 0.26F);
            this.f_107229_ = Mth.m_14179_(k, 0.21F, 0.21F);
        } else {
            float k = (t - 0.80F) / 0.20F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.26F, 0.22F);
            this.f_107229_ = Mth.m_14179_(k, 0.21F, 0.18F);
        }

        // Motion: buoyancy + swirl
        double buoyancy = 0.028 + (0.022 * (1.0 - t));
        // Buoyancy drops from 0.05 to 0.028 over the particle's life, and only a fifth of it is
        // added each tick.
        this.f_107216_ += buoyancy * 0.2;

        // The x and z pushes follow an angle that advances steadily from the random phase, so the
        // drift circles. The radius factor grows from 0.6 to 1.2 times swirlStrength.
        double angle = this.seed + this.f_107224_ * this.swirlSpeed;
        float radial = this.swirlStrength * (0.6F + 0.6F * t);
        this.f_107215_ += Math.cos(angle) * radial;
        this.f_107217_ += Math.sin(angle) * radial;

        // Small random jitter
        if (this.f_107223_.m_188501_() < 0.15F) {
            this.f_107215_ += (double) ((this.f_107223_.m_188501_() - 0.5F) * 0.004F);
            this.f_107217_ += (double) ((this.f_107223_.m_188501_() - 0.5F) * 0.004F);
        }

        // The move happens before the 0.86 drag, so this tick's added velocity takes full effect
        // first.
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= (double) this.f_172258_;
        this.f_107216_ *= (double) this.f_172258_;
        this.f_107217_ *= (double) this.f_172258_;

        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.rotSpeed;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0; // max brightness
    }

    // Additive render type shared across particles
    private static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager texManager) {
            // Turning off depth writes and adding colour with source-alpha-to-one lets overlapping
            // sparks brighten each other; the end step draws the batch and restores blending and
            // depth writes.
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tessellator) {
            tessellator.m_85914_();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        @Override
        public String toString() {
            return "COLOR_FLAME_ADDITIVE";
        }
    };

    @Override
    public ParticleRenderType m_7556_() {
        return ADDITIVE;
    }

    // -------- Provider --------
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        @Nullable
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z,
                                double xd, double yd, double zd) {
            // The x and z start speeds are scaled to 30%, and y is raised to 0.02 if it is lower,
            // so a yd of 0 becomes 0.02.
            ColorFlameParticle p = new ColorFlameParticle(level, x, y, z, xd, yd, zd, this.sprites);
            // Encourage rising at spawn
            p.f_107215_ *= 0.3;
            p.f_107217_ *= 0.3;
            p.f_107216_ = Math.max(p.f_107216_, 0.02);
            return p;
        }
    }
}
