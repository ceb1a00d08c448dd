/*
 * Drives a short-lived additive flame sprite on the client. The constructor rolls per-particle
 * size, spin, swirl phase and swirl speed. Each tick then advances a normalized age t, and t
 * shapes the size, the alpha, a four-band color ramp and a damped, rising, swirling motion. The
 * Provider builds each particle from the spawn velocity, cuts its horizontal parts and sets a
 * floor on the upward part. ADDITIVE sets up and restores blend and depth state around the batch
 * that m_7556_ assigns these particles to.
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
public class SoulFlameParticle extends TextureSheetParticle {
   /**
    * Held so that tick can pass the same SpriteSet to m_108339_ on every tick, not only at
    * construction.
    */
   private final SpriteSet sprites;
   private final float baseSize;
   private final float rotSpeed;
   private final float swirlSpeed;
   private final float swirlStrength;
   /**
    * Starting angle for the swirl in tick, so that particles made in the same tick do not swirl in
    * step.
    */
   private final float seed;

   protected SoulFlameParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
      super(level, x, y, z, vx, vy, vz);
      this.sprites = sprites;

      this.seed = level.f_46441_.m_188501_() * (float)Math.PI * 2.0F;
      // For a draw of 0.5 this gives (0.25 + 0.125) * 0.60 = 0.225, and tick scales it again.
      this.baseSize = (0.25F + level.f_46441_.m_188501_() * 0.25F) * 0.60F;

      // A draw of 0.5 gives 0 and a draw of 1 would give 0.12, so the spin direction varies
      // between particles.
      this.rotSpeed = (level.f_46441_.m_188501_() * 2.0F - 1.0F) * 0.12F;

      this.swirlSpeed = 0.18F + level.f_46441_.m_188501_() * 0.12F;
      this.swirlStrength = 0.006F + level.f_46441_.m_188501_() * 0.004F;

      // f_107225_ divides f_107224_ into t in tick; with a value of 25, t advances by 0.04 per
      // tick.
      this.f_107225_ = 25 + level.f_46441_.m_188503_(10);
      this.f_107226_ = 0.0f;
      this.f_172258_ = 0.86f;

      // Both rotation fields start at the same random angle, so the pair is equal before the first
      // tick.
      this.f_107204_ = this.f_107231_ = (float)(Math.random() * Math.PI * 2);

      // Assigned directly so that these three fields hold exactly vx, vy and vz; tick and the
      // Provider adjust them and pass them to m_6257_.
      this.f_107215_ = vx;
      this.f_107216_ = vy;
      this.f_107217_ = vz;

      this.m_108339_(sprites);

      // Alpha stays 0 until the first tick computes inA * outA.
      this.f_107230_ = 0.0f;
   }

   @Override
   public void m_5989_() {
      // The current position fields are copied into f_107209_ to f_107211_ before m_6257_ runs, so
      // each pair brackets this tick's movement.
      this.f_107209_ = this.f_107212_;
      this.f_107210_ = this.f_107213_;
      this.f_107211_ = this.f_107214_;

      // The old count is compared before it is incremented. With f_107225_ = 25, the tick whose
      // old count is 24 still runs, with t = 1.0, and the next tick calls m_107274_ and returns.
      if (this.f_107224_++ >= this.f_107225_) {
         this.m_107274_();
         return;
      }

      this.m_108339_(this.sprites);

      float t = this.f_107224_ / (float) this.f_107225_;

      float bulge = Mth.m_14031_(t * (float)Math.PI);
      // With bulge = 1 and baseSize = 0.225, this gives 1.5 * 0.225 * 0.60 = 0.2025.
      this.f_107663_ = (0.60F + 0.90F * bulge) * this.baseSize * 0.60F;

      // fade in over the first 12% of life, fade out over the last 28%
      float inA = Mth.m_14036_(t / 0.12F, 0.0f, 1.0f);
      // At t = 0.86 the argument is (0.86 - 0.72) / 0.28 = 0.5, and at t = 1.0 it is 1.0.
      float outA = 1.0f - Mth.m_14036_((t - 0.72f) / 0.28f, 0.0f, 1.0f);
      this.f_107230_ = inA * outA;

      float r, g, b;
      // Four bands split at t = 0.15, 0.45 and 0.80, and k is the position inside the current
      // band; t = 0.30 gives k = 0.5 in the second band. Each band's first values repeat the
      // previous band's second values.
      if (t < 0.15f) {
         float k = t / 0.15f;
         r = Mth.m_14179_(k, 1.00f, 0.75f);
         g = Mth.m_14179_(k, 1.00f, 0.85f);
         b = Mth.m_14179_(k, 1.00f, 1.00f);
      } else if (t < 0.45f) {
         float k = (t - 0.15f) / 0.30f;
         r = Mth.m_14179_(k, 0.75f, 0.20f);
         g = Mth.m_14179_(k, 0.85f, 0.60f);
         b = Mth.m_14179_(k, 1.00f, 1.00f);
      } else if (t < 0.80f) {
         float k = (t - 0.45f) / 0.35f;
         r = Mth.m_14179_(k, 0.20f, 0.00f);
         g = Mth.m_14179_(k, 0.60f, 0.40f);
         b = Mth.m_14179_(k, 1.00f, 0.80f);
      } else {
         float k = (t - 0.80f) / 0.20f;
         r = Mth.m_14179_(k, 0.00f, 0.00f);
         g = Mth.m_14179_(k, 0.40f, 0.20f);
         b = Mth.m_14179_(k, 0.80f, 0.40f);
      }

      this.f_107227_ = r;
      this.f_107228_ = g;
      this.f_107229_ = b;

      // The upward push shrinks with age: at t = 0 it adds 0.05 * 0.20 = 0.01 to f_107216_, and at
      // t = 1 it adds 0.028 * 0.20 = 0.0056.
      double upBoost = 0.028 + 0.022 * (1.0 - t);
      this.f_107216_ += upBoost * 0.20;

      // The angle advances by swirlSpeed per tick from seed, and s ramps from 0.6 to 1.2 times
      // swirlStrength over life. The cos and sin push on f_107215_ and f_107217_ therefore turns
      // in a circle and grows with age.
      double ang = this.seed + (this.f_107224_ * this.swirlSpeed);
      float s = this.swirlStrength * (0.60f + 0.60f * t);
      this.f_107215_ += Math.cos(ang) * s;
      this.f_107217_ += Math.sin(ang) * s;

      // When a draw from f_107223_ is below 0.15, a small nudge of (draw - 0.5) * 0.004 is added
      // to each horizontal field.
      if (this.f_107223_.m_188501_() < 0.15f) {
         this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
         this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
      }

      this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

      // Damping by f_172258_ (0.86) comes after m_6257_, so it acts on the next tick: 0.05 becomes
      // 0.043.
      this.f_107215_ *= this.f_172258_;
      this.f_107216_ *= this.f_172258_;
      this.f_107217_ *= this.f_172258_;

      // The old angle is stored before rotSpeed is added, so the two rotation fields hold this
      // tick's start and end.
      this.f_107204_ = this.f_107231_;
      this.f_107231_ += this.rotSpeed;
   }

   @Override
   public int m_6355_(float partialTick) {
      return 0xF000F0;
   }

   /**
    * SRC_ALPHA, ONE blending adds each texel's color, scaled by its alpha, onto what is already
    * drawn. Depth writes are off, so flames do not block one another; the end step turns depth
    * writes back on and disables blending.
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
      public void m_6294_(Tesselator tessellator) {
         tessellator.m_85914_();
         RenderSystem.disableBlend();
         RenderSystem.depthMask(true);
      }

      @Override
      public String toString() {
         return "SOUL_FLAME_ADDITIVE";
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
         double dx, double dy, double dz) {
            SoulFlameParticle p = new SoulFlameParticle(level, x, y, z, dx, dy, dz, this.sprites);

            // Only 30% of the horizontal spawn velocity is kept, and f_107216_ is raised to at
            // least 0.020: a spawn dy of -0.1 becomes 0.020, while 0.05 stays 0.05.
            p.f_107215_ *= 0.30;
            p.f_107217_ *= 0.30;
            p.f_107216_ = Math.max(p.f_107216_, 0.020);

            return p;
         }
   }
}
