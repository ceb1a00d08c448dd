package com.midevo.littlesun.particle;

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

/**
 * Flame particle: upward rise, gentle swirl, fade in and out while growing and shrinking,
 * and color gradient yellow -> red -> dark red.
 * Using ADDITIVE rendering for glow overlap effect.
 */
@OnlyIn(Dist.CLIENT)
public class FlameParticleX extends TextureSheetParticle {
    private final SpriteSet sprites;

    private final float baseSize;
    private final float rotSpeed;
    private final float swirlSpeed;   // swirl frequency (rad/tick)
    private final float swirlStrength; // swirl amplitude
    private final float seed;         // different flame bodies don't sync phase

    protected FlameParticleX(ClientLevel level, double x, double y, double z,
                             double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;

        // A random phase in 0..2π is added to the swirl angle, so flames spawned together don't
        // swirl in step.
        this.seed = level.f_46441_.m_188501_() * (float) Math.PI * 2F;

        // 0.25~0.5, scaled down
        this.baseSize = (0.25f + level.f_46441_.m_188501_() * 0.25f) * 0.3f;

        // Slight random rotation
        this.rotSpeed = (level.f_46441_.m_188501_() * 2f - 1f) * 0.12f;

        // Swirl feel: frequency ~0.18~0.30 rad/tick, amplitude kept small
        this.swirlSpeed = 0.18f + level.f_46441_.m_188501_() * 0.12f;
        // The amplitude is 0.006..0.010 of velocity per tick, before the age ramp in the tick
        // method.
        this.swirlStrength = 0.006f + level.f_46441_.m_188501_() * 0.004f;

        // Lifetime of 7~16 ticks
        this.f_107225_ = 7 + level.f_46441_.m_188503_(10);
        this.f_107226_ = 0.0f;                     // No gravity
        this.f_172258_ = 0.86f;

        // Random initial rotation
        this.f_107231_ = (float) (Math.random() * Math.PI * 2D);
        // f_107204_ starts equal to f_107231_. The tick copies it again before adding rotSpeed, so
        // the two differ by at most one step.
        this.f_107204_ = this.f_107231_;

        // Initial velocity as given
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;

        // Dissolve handled in tick by alpha/size curves
        this.m_108339_(sprites);
        // Starts at 0, so nothing shows before the first tick computes the fade.
        this.f_107230_ = 0.0f;
    }

    @Override
    public void m_5989_() {
        // The previous position is copied every tick, before the age check and before the move.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Age is post-incremented, so t below falls in (0, 1]. For example, lifetime 7 gives t =
        // 1/7 .. 1.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Animate sprites
        this.m_108339_(this.sprites);

        // Lifecycle progress 0..1
        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // Scale: grows then shrinks
        float grow = Mth.m_14031_(t * (float) Math.PI);              // 0->1->0
        // Example: baseSize 0.1 peaks at t=0.5 as 0.1 * 1.5 * 0.3 = 0.045.
        this.f_107663_ = this.baseSize * (0.6f + 0.9f * grow) * 0.3f;

        // Dissolve curve: gentle fade-in -> hold -> gentle fade-out
        float fadeIn = Mth.m_14036_(t / 0.12f, 0f, 1f);            // 0~12% fade-in to avoid sudden flash
        float fadeOut = 1.0f - Mth.m_14036_((t - 0.72f) / 0.28f, 0f, 1f); // fade after 72%, slow dissolve
        // At t=1 fadeOut is 0, so the final tick is invisible. Since t starts at 1/lifetime,
        // fade-in only dims lifetimes of 9 or more (1/9 gives about 0.93).
        this.f_107230_ = fadeIn * fadeOut;

        // Color gradient: yellow -> red -> dark red
        if (t < 0.15f) {
            // Each segment starts at the previous segment's end values (0.95/0.70, 0.63/0.21,
            // 0.26/0.21), so the color never jumps at a boundary.
            float k = t / 0.15f;
            this.f_107227_ = 1.0f;             // keep red high to avoid early dark gray
            this.f_107228_ = Mth.m_14179_(k, 0.98f, 0.95f);
            this.f_107229_ = Mth.m_14179_(k, 0.90f, 0.70f);
        } else if (t < 0.45f) {
            float k = (t - 0.15f) / 0.30f;
            this.f_107227_ = 1.0f;
            this.f_107228_ = Mth.m_14179_(k, 0.95f, 0.63f);
            this.f_107229_ = Mth.m_14179_(k, 0.70f, 0.21f);
        } else if (t < 0.80f) {
            float k = (t - 0.45f) / 0.35f;
            this.f_107227_ = 1.0f;
            this.f_107228_ = Mth.m_14179_(k, 0.63f, 0.26f);
            this.f_107229_ = Mth.m_14179_(k, 0.21f, 0.21f);
        } else {
            float k = (t - 0.80f) / 0.20f;
            this.f_107227_ = 1.0f;             // keep saturated red
            this.f_107228_ = Mth.m_14179_(k, 0.26f, 0.22f);
            this.f_107229_ = Mth.m_14179_(k, 0.21f, 0.18f);
        }

        // Movement: upward lift + gentle swirl + tiny random jitter

        // -(1)Upward lift
        double upLift = 0.028 + 0.022 * (1.0 - t); // decreasing upward lift
        // With friction 0.86 applied after the move, a constant push a settles near 0.86a/0.14 ≈
        // 6.1a. At t=1 the push is 0.0028, giving about 0.017 per tick upward.
        this.f_107216_ += upLift * 0.1;

        // -(2)Circular swirl: add small lateral accel using sin/cos time
        float w = this.swirlSpeed;
        double t2 = seed + this.f_107224_ * w;
        // Ramps from 0.6x swirlStrength at birth to 1.2x at t=1.
        float k = this.swirlStrength * (0.6f + 0.6f * t); // weaker at birth, stronger later
        this.f_107215_ += k * Math.cos(t2);
        this.f_107217_ += k * Math.sin(t2);

        // -(3)Tiny random jitter to break obvious periodicity: very small amplitude
        if (this.f_107223_.m_188501_() < 0.15f) {
            // Runs on about 15% of ticks and adds at most ±0.002 per axis.
            this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
            this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
        }

        // Move, then apply friction
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // Friction comes after m_6257_, so this tick's added lift and swirl move the particle at
        // full strength first.
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;

        // rotate for nicer screen effects
        this.f_107204_ = this.f_107231_;
        // f_107204_ gets the value from before the increment.
        this.f_107231_ += this.rotSpeed;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Always full bright
        return 15728880;
    }

    /** Use ADDITIVE for color overlap / light accumulation. */
    private static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // With depth writes off, one flame quad doesn't block others drawn after it.
            RenderSystem.depthMask(false);                 // disable depth writing
            RenderSystem.enableBlend();                    // enable blending
            // SRC_ALPHA, ONE adds alpha-weighted color onto the target, so overlapping flames
            // brighten instead of covering each other.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tessellator) {
            // Draws first, then restores the blend and depth mask. Restoring earlier would draw
            // this batch without additive blending.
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
            FlameParticleX p = new FlameParticleX(level, x, y, z, xd, yd, zd, sprites);
            // Input horizontal velocity is cut to 30% and vertical velocity is floored at 0.02.
            // For example, xd 0.1 becomes 0.03 and yd -0.05 becomes 0.02.
            p.f_107215_ *= 0.3d;
            p.f_107217_ *= 0.3d;
            // Ensure an initial upward speed of at least 0.02
            p.f_107216_ = Math.max(p.f_107216_, 0.02d);
            return p;
        }
    }
}
