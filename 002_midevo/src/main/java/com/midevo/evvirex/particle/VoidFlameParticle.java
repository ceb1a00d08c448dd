/*
 * Drives a very short additive flame sprite on the client, using the same motion as the soul flame
 * but a different color ramp. The constructor rolls size, spin and swirl values, and each tick
 * derives t from f_107224_ / f_107225_. t then sets the size, alpha and color, adds upward drift
 * and swirl, and moves and damps the particle. The Provider trims the horizontal spawn speed and
 * sets a floor on the upward part. ADDITIVE wraps the batch's draw state.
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
public class VoidFlameParticle extends TextureSheetParticle {
   /**
    * Kept so that tick can pass the same SpriteSet to m_108339_ again on each tick.
    */
   private final SpriteSet sprites;
   private final float baseSize;
   private final float rotSpeed;
   private final float swirlSpeed;
   private final float swirlStrength;
   private final float seed;

   protected VoidFlameParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
      super(level, x, y, z, vx, vy, vz);
      this.sprites = sprites;

      // Random phase for the swirl angle, so neighbouring particles do not swirl in step.
      this.seed = level.f_46441_.m_188501_() * (float)Math.PI * 2.0F;
      this.baseSize = (0.25F + level.f_46441_.m_188501_() * 0.25F) * 0.60F;

      // A draw of 0.25 gives (0.5 - 1) * 0.12 = -0.06, a spin in the negative direction.
      this.rotSpeed = (level.f_46441_.m_188501_() * 2.0F - 1.0F) * 0.12F;

      this.swirlSpeed = 0.18F + level.f_46441_.m_188501_() * 0.12F;
      this.swirlStrength = 0.006F + level.f_46441_.m_188501_() * 0.004F;

      // With f_107225_ = 5, t moves in steps of 0.2, so a particle lives only a handful of ticks.
      this.f_107225_ = 5 + level.f_46441_.m_188503_(5);
      this.f_107226_ = 0.0f;
      this.f_172258_ = 0.86f;

      // Both rotation fields start equal, at one random angle.
      this.f_107204_ = this.f_107231_ = (float)(Math.random() * Math.PI * 2);

      // These fields hold vx, vy and vz exactly; the Provider then rescales them.
      this.f_107215_ = vx;
      this.f_107216_ = vy;
      this.f_107217_ = vz;

      this.m_108339_(sprites);

      // Alpha stays 0 until tick first sets it.
      this.f_107230_ = 0.0f;
   }

   @Override
   public void m_5989_() {
      // Previous position is saved before m_6257_ moves the particle, so each pair spans one tick.
      this.f_107209_ = this.f_107212_;
      this.f_107210_ = this.f_107213_;
      this.f_107211_ = this.f_107214_;

      // With f_107225_ = 5, an old count of 4 still runs with t = 1.0, and an old count of 5 calls
      // m_107274_ and returns.
      if (this.f_107224_++ >= this.f_107225_) {
         this.m_107274_();
         return;
      }

      this.m_108339_(this.sprites);

      float t = this.f_107224_ / (float) this.f_107225_;

      float bulge = Mth.m_14031_(t * (float)Math.PI);
      this.f_107663_ = (0.60F + 0.90F * bulge) * this.baseSize * 0.60F;

      // fade in over the first 12% of life, fade out over the last 28%
      float inA = Mth.m_14036_(t / 0.12F, 0.0f, 1.0f);
      // With such short lives, the first tick already has t = 0.2, so the fade-in argument is 0.2
      // / 0.12 ≈ 1.67. At t = 0.8 the fade-out argument is (0.8 - 0.72) / 0.28 ≈ 0.286.
      float outA = 1.0f - Mth.m_14036_((t - 0.72f) / 0.28f, 0.0f, 1.0f);
      this.f_107230_ = inA * outA;

      float r, g, b;
      // Bands split at t = 0.20, 0.50 and 0.75, each band starting from the previous band's end
      // values. t = 0.6 falls in the third band with k = (0.6 - 0.5) / 0.25 = 0.4.
      if (t < 0.20f) {
         float k = t / 0.20f;
         r = Mth.m_14179_(k, 1.00f, 0.91f);
         g = Mth.m_14179_(k, 1.00f, 0.82f);
         b = Mth.m_14179_(k, 1.00f, 1.00f);
      } else if (t < 0.50f) {
         float k = (t - 0.20f) / 0.30f;
         r = Mth.m_14179_(k, 0.91f, 0.67f);
         g = Mth.m_14179_(k, 0.82f, 0.27f);
         b = Mth.m_14179_(k, 1.00f, 1.00f);
      } else if (t < 0.75f) {
         float k = (t - 0.50f) / 0.25f;
         r = Mth.m_14179_(k, 0.67f, 0.48f);
         g = Mth.m_14179_(k, 0.27f, 0.18f);
         b = Mth.m_14179_(k, 1.00f, 0.75f);
      } else {
         float k = (t - 0.75f) / 0.25f;
         r = Mth.m_14179_(k, 0.48f, 0.23f);
         g = Mth.m_14179_(k, 0.18f, 0.05f);
         b = Mth.m_14179_(k, 0.75f, 0.42f);
      }

      this.f_107227_ = r;
      this.f_107228_ = g;
      this.f_107229_ = b;

      // At t = 0.4, upBoost is 0.028 + 0.022 * 0.6 = 0.0412, adding 0.00824 to f_107216_.
      double upBoost = 0.028 + 0.022 * (1.0 - t);
      this.f_107216_ += upBoost * 0.20;

      double ang = this.seed + (this.f_107224_ * this.swirlSpeed);
      // The swirl force grows from 0.6 to 1.2 times swirlStrength as t goes from 0 to 1.
      float s = this.swirlStrength * (0.60f + 0.60f * t);
      this.f_107215_ += Math.cos(ang) * s;
      this.f_107217_ += Math.sin(ang) * s;

      // Extra random horizontal jitter, applied only when a draw falls below 0.15.
      if (this.f_107223_.m_188501_() < 0.15f) {
         this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
         this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.004f;
      }

      this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

      // Damping comes after the move, so the reduced speed is used on the next tick.
      this.f_107215_ *= this.f_172258_;
      this.f_107216_ *= this.f_172258_;
      this.f_107217_ *= this.f_172258_;

      // The previous angle is kept before spinning on by rotSpeed.
      this.f_107204_ = this.f_107231_;
      this.f_107231_ += this.rotSpeed;
   }

   @Override
   public int m_6355_(float partialTick) {
      return 0xF000F0;
   }

   /**
    * Additive blending with depth writes off, using the block atlas texture and QUADS; the end
    * step restores depth writes and disables blending.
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
            VoidFlameParticle p = new VoidFlameParticle(level, x, y, z, dx, dy, dz, this.sprites);

            // A spawn velocity of (0.1, -0.05, 0.1) becomes (0.03, 0.020, 0.03).
            p.f_107215_ *= 0.30;
            p.f_107217_ *= 0.30;
            p.f_107216_ = Math.max(p.f_107216_, 0.020);

            return p;
         }
   }
}
