/*
 * Client-only glow built by GlowRoarFactory from GlowRoarData. It takes only the position and
 * size, never the request velocity. Each tick, after the superclass tick, t = f_107224_ / 20
 * drives both growth and fade: f_107663_ = size × t and f_107230_ = 1 - t.
 */
package com.midevo.evvirex.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * A glow that stays in place, grows from nothing to the size in its options and fades out.
 */
@OnlyIn(Dist.CLIENT)
public class GlowRoarParticle extends TextureSheetParticle {
   private final SpriteSet sprites;
   private final float size;

   protected GlowRoarParticle(ClientLevel level, double x, double y, double z, float size, SpriteSet sprites) {
      super(level, x, y, z, 0.0D, 0.0D, 0.0D);
      this.sprites = sprites;
      this.size = size;
      // Fixed at 20 with no random part, so the divisor in the tick is never zero and every glow
      // of a burst runs in step.
      this.f_107225_ = 20;
      this.f_107226_ = 0.0f;
      // Cleared again after the superclass constructor, so the glow keeps no motion and stays
      // where it spawned.
      this.f_107215_ = 0.0D;
      this.f_107216_ = 0.0D;
      this.f_107217_ = 0.0D;
      // Starts at zero, matching t = 0, so the glow begins with no size.
      this.f_107663_ = 0.0f;
      this.m_108339_(sprites);
   }

   /**
    * Example with size 4: at f_107224_ = 5, t = 0.25, so f_107663_ = 1.0 and f_107230_ = 0.75. At
    * f_107224_ = 10 both are halfway.
    */
   @Override
   public void m_5989_() {
      super.m_5989_();
      this.m_108339_(this.sprites);
      float t = (float) this.f_107224_ / (float) this.f_107225_;
      this.f_107663_ = this.size * t;
      this.f_107230_ = 1.0f - t;
   }

   @Override
   public int m_6355_(float partialTick) {
      return 0xF000F0;
   }

   @Override
   public ParticleRenderType m_7556_() {
      return ParticleRenderType.f_107431_;
   }

   /**
    * Ignores dx, dy and dz: only the position and data.getSize() reach the particle.
    */
   @OnlyIn(Dist.CLIENT)
   public static class GlowRoarFactory implements ParticleProvider<GlowRoarData> {
      private final SpriteSet sprites;

      public GlowRoarFactory(SpriteSet sprites) {
         this.sprites = sprites;
      }

      @Override
      @Nullable
      public Particle m_6966_(GlowRoarData data, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
         return new GlowRoarParticle(level, x, y, z, data.getSize(), this.sprites);
      }
   }
}
