/*
 * Client-only flame particle that lives 15 to 29 ticks, drawn with additive blending at full
 * brightness. The constructor rolls the size, spin, swirl phase, swirl speed and swirl strength
 * once. Each tick then derives a life fraction t = age / lifetime, which drives size, alpha, a
 * white-to-red colour ramp, rising buoyancy and a circular swirl. The Provider damps the starting
 * horizontal speed so new particles tend to rise.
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
public class ColorFlameIncineratorParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float baseSize;
    private final float rotSpeed;
    private final float swirlSpeed;
    private final float swirlStrength;
    private final float seed;

    protected ColorFlameIncineratorParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        // Look & motion
        this.seed = level.f_46441_.m_188501_() * (float)(Math.PI * 2);
        // The base size falls between 0.15 and 0.30; the per-tick size curve later scales it by a
        // further 0.6 and by 0.6 to 1.5.
        this.baseSize = (0.25F + level.f_46441_.m_188501_() * 0.25F) * 0.6F;
        // Spin per tick, in radians, between -0.12 and 0.12.
        this.rotSpeed = (level.f_46441_.m_188501_() * 2.0F - 1.0F) * 0.12F;
        this.swirlSpeed = 0.18F + level.f_46441_.m_188501_() * 0.12F;
        this.swirlStrength = 0.006F + level.f_46441_.m_188501_() * 0.004F;

        // Lifetime
        this.f_107225_ = 15 + level.f_46441_.m_188503_(15);
        this.f_107226_ = 0.0F;
        this.f_172258_ = 0.86F;

        // Start rotation
        this.f_107231_ = (float)(Math.random() * Math.PI * 2.0);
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

        // Age is compared before it increments. With lifetime 20, the tick that takes age from 19
        // to 20 still runs with t = 1.0, and the next tick removes the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.m_108339_(this.sprites);

        // normalized life progress [0..1]
        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // --- Size: grow -> shrink; scaled down by 40%
        float sizeCurve = Mth.m_14031_(t * 3.1415927F); // pop then shrink
        // Example: at t = 0.5 the sine is 1, giving (0.6 + 0.9) * baseSize * 0.6 = 0.9 * baseSize;
        // near t = 0 or 1 the size shrinks to 0.36 * baseSize.
        this.f_107663_ = (0.6F + 0.9F * sizeCurve) * baseSize * 0.6F;

        // --- Alpha: in -> plateau -> out
        float alphaIn = Mth.m_14036_(t / 0.12F, 0f, 1f);
        float alphaOut = 1.0F - Mth.m_14036_((t - 0.72F) / 0.28F, 0f, 1f);
        // The particle fades in over the first 12% of its life and out over the last 28%. For
        // example, t = 0.06 gives alpha 0.5 and t = 0.86 gives 1 - 0.5 = 0.5.
        this.f_107230_ = alphaIn * alphaOut;

        // --- Color ramp:
        // White-hot → yellow → orange → red → fade red
        if (t < 0.15F) {
            // In every band k runs from 0 to 1 and red stays at 1. Each band starts its green and
            // blue where the previous band ended, so the colour never jumps.
            float k = t / 0.15F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.98F, 0.95F); // keep tons of G/B
            this.f_107229_ = Mth.m_14179_(k, 0.90F, 0.70F);
        } else if (t < 0.45F) {
            // Example: t = 0.30 gives k = 0.5, green 0.79 and blue 0.455.
            float k = (t - 0.15F) / 0.30F;
            this.f_107227_ = 1.0F;
            this.f_107228_ = Mth.m_14179_(k, 0.95F, 0.63F);
            this.f_107229_ = Mth.m_14179_(k, 0.70F, 0.21F); // bright yellow-amber
        } else if (t < 0.80F) {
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

        // --- Motion: soft buoyancy + gentle swirl
        double buoyancy = 0.028 + (0.022 * (1.0 - t)); // fades as it burns out
        // The upward push per tick falls from 0.05 * 0.2 = 0.01 at t = 0 to 0.0056 at t = 1.
        this.f_107216_ += buoyancy * 0.2;

        // The angle advances by swirlSpeed each tick from the random phase. Adding its cosine and
        // sine to the x and z velocity traces a circle whose push grows from 0.6 to 1.2 times
        // swirlStrength.
        double angle = this.seed + this.f_107224_ * this.swirlSpeed;
        float radial = this.swirlStrength * (0.6F + 0.6F * t); // grows over life
        this.f_107215_ += Math.cos(angle) * radial;
        this.f_107217_ += Math.sin(angle) * radial;

        // tiny jitter (glimmer/hot-spot)
        if (this.f_107223_.m_188501_() < 0.15F) {
            // On about 15% of ticks, the x and z velocity are nudged by up to ±0.002.
            this.f_107215_ += (double) ((this.f_107223_.m_188501_() - 0.5F) * 0.004F);
            this.f_107217_ += (double) ((this.f_107223_.m_188501_() - 0.5F) * 0.004F);
        }

        // Drag of 0.86 is applied after the move, so velocity added this tick moves the particle
        // in full before it is damped.
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= (double) this.f_172258_;
        this.f_107216_ *= (double) this.f_172258_;
        this.f_107217_ *= (double) this.f_172258_;

        // --- Rotation (spin starts at birth)
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.rotSpeed;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full bright
        return 0xF000F0;
    }

    // Shared additive render type
    private static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager texManager) {
            // Source-alpha-to-one blending adds the flame's colour to whatever is behind it. Depth
            // writes are off so overlapping flames do not hide each other. The end step draws the
            // batch and then restores both settings.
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
            // Horizontal speed is cut to 30%, and vertical speed is raised to at least 0.02. A
            // spawn yd of -0.1 becomes 0.02, while 0.05 stays as it is.
            ColorFlameIncineratorParticle p =
                    new ColorFlameIncineratorParticle(level, x, y, z, xd, yd, zd, this.sprites);
            // Encourage rising at spawn
            p.f_107215_ *= 0.3;
            p.f_107217_ *= 0.3;
            p.f_107216_ = Math.max(p.f_107216_, 0.02);
            return p;
        }
    }
}
