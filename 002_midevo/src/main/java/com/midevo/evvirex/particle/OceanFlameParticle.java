/*
 * Client-only flame particle, made by its Provider with the request's velocity and the shared
 * sprite set. The constructor fixes f_107225_ with a random spread. Each tick lets the superclass
 * tick run, then re-picks the frame for the current age and recomputes f_107230_ as 1 minus
 * f_107224_ over f_107225_.
 */
package com.midevo.evvirex.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Ocean flame: drifts with its spawn motion, slowing, and fades out. Its frame follows its age.
 */
@OnlyIn(Dist.CLIENT)
public class OceanFlameParticle extends TextureSheetParticle {
   private final SpriteSet sprites;

   protected OceanFlameParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
      super(level, x, y, z, vx, vy, vz);
      this.sprites = sprites;
      // A base of 16 plus a random part from f_46441_, so flames from one burst need not vanish
      // together.
      this.f_107225_ = 16 + level.f_46441_.m_188503_(8);
      this.f_107226_ = 0.0f;
      this.f_172258_ = 0.86f;
      this.m_108339_(sprites);
   }

   /**
    * Example: f_107225_ = 20 and f_107224_ = 15 give 1 - 15/20 = 0.25. The float casts are needed,
    * since int division would stay 0 until the end.
    */
   @Override
   public void m_5989_() {
      super.m_5989_();
      this.m_108339_(this.sprites);
      // Full alpha at birth, none on the last tick.
      this.f_107230_ = 1.0f - (float) this.f_107224_ / (float) this.f_107225_;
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
    * The request's dx, dy and dz go to the constructor unchanged, so the flame starts with the
    * spawn motion the class comment mentions.
    */
   @OnlyIn(Dist.CLIENT)
   public static class Provider implements ParticleProvider<SimpleParticleType> {
      private final SpriteSet sprites;

      public Provider(SpriteSet sprites) {
         this.sprites = sprites;
      }

      @Override
      @Nullable
      public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
         return new OceanFlameParticle(level, x, y, z, dx, dy, dz, this.sprites);
      }
   }
}
