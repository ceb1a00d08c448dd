/*
 * Defines an entity that, only in the branch where m_5776_ is false, may step toward a fixed
 * target point each tick and leaves a particle trail behind it. The full constructor fixes the
 * target, the start point and moveDirection. Each tick moves first, then calls spawnTrailParticle,
 * which fills the gap from lastPosition to the current position and then advances lastPosition.
 * The fist calls m_146870_ when it has no target or once f_19797_ passes 60.
 */
package com.midevo.littlesun.entity.OceanFlame;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoParticle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class OceanFist extends Entity {

   /**
    * Fixed at construction and never updated; it stays null with the type/level constructor, which
    * makes the tick call m_146870_ at once.
    */
   private Vec3 targetPosition;
   /**
    * End point of the previous trail segment, shared by the constructor and spawnTrailParticle so
    * that consecutive ticks draw one unbroken line.
    */
   private Vec3 lastPosition;
   /**
    * When false the fist does not move, but it still expires and still emits particles.
    */
   private boolean moveDirection;

   public OceanFist(EntityType<?> entityTypeIn, Level worldIn) {
      super(entityTypeIn, worldIn);
      this.f_19811_ = true;
   }

   public OceanFist(LivingEntity target, double x, double y, double z, boolean moveDirection, Vec3 targetPosition) {
      this(MideVoEntities.OCEAN_FIST.get(), target.m_9236_());
      this.targetPosition = targetPosition;
      m_6034_(x, y, z);
      this.f_19811_ = true;
      lastPosition = this.m_20182_();
      this.moveDirection = moveDirection;
   }

   private void spawnTrailParticle() {
      if (m_9236_() instanceof ServerLevel serverLevel) {
         Vec3 currentPos = m_20182_();

         serverLevel.m_8767_(
                 MideVoParticle.OCEAN_FLAME.get(),
                 currentPos.f_82479_, currentPos.f_82480_ + 0.1, currentPos.f_82481_,
                 1, // count
                 0.0, 0.0, 0.0, // delta
                 0.0  // speed/velocity
         );

         // lastPosition is null only when the type/level constructor was used, and such a fist
         // has no target, so the tick discards it before it gets here.
         if (lastPosition != null) {
            double distance = lastPosition.m_82554_(currentPos);
            // Ten particles per unit of distance, never fewer than one: a step of 0.35 gives (int)
            // 3.5 = 3, and no movement still gives 1.
            int particles = Math.max(1, (int)(distance * 10));

            // Starting at 1 makes t run from 1/particles up to 1, so the segment ends on the
            // current position and skips lastPosition, which the previous tick already covered.
            for (int i = 1; i <= particles; i++) {
               float t = (float) i / particles;
               double interpX = lastPosition.f_82479_ + (currentPos.f_82479_ - lastPosition.f_82479_) * t;
               double interpY = lastPosition.f_82480_ + (currentPos.f_82480_ - lastPosition.f_82480_) * t;
               double interpZ = lastPosition.f_82481_ + (currentPos.f_82481_ - lastPosition.f_82481_) * t;

               serverLevel.m_8767_(
                       MideVoParticle.OCEAN_FLAME.get(),
                       interpX, interpY + 0.1, interpZ,
                       1, 0.0, 0.0, 0.0, 0.0
               );
            }
         }

         lastPosition = currentPos;
      }
   }

   @Override
   public void m_8119_() {
      this.f_19794_ = true; // Pass through blocks

      if (!this.m_9236_().m_5776_()) {
         // Distance from current position to the target
         if (targetPosition == null) {
            this.m_146870_();
            return;
         }
         double distanceToPlayer = m_20182_().m_82554_(targetPosition);

         // Expire after 60 ticks
         if (f_19797_ > 60) {
            this.m_146870_();
            return;
         }

         if (moveDirection) {
            // Get direction to target
            Vec3 direction = targetPosition.m_82546_(this.m_20182_()).m_82541_();

            // Calculate movement speed (accelerate over first seconds)
            double progress = Math.min(1.0, this.f_19797_ / 25.0);
            double easeProgress = 1.0 - Math.pow(1.0 - progress, 2.0); // Ease-out quadratic
            double speed = 0.35 * easeProgress; // Max speed of 0.35

            Vec3 movement = direction.m_82490_(speed);
            this.m_6478_(MoverType.SELF, movement);
         }

         spawnTrailParticle();
      }

   }

   @Override
   protected void m_8097_() {
   }

   /**
    * Both compound hooks are empty, so targetPosition, lastPosition and moveDirection are neither
    * written nor read here.
    */
   @Override
   public void m_7378_(@NotNull CompoundTag compound) {
   }

   @Override
   public void m_7380_(@NotNull CompoundTag compound) {
   }

   @NotNull
   @Override
   public Packet<ClientGamePacketListener> m_5654_() {
      return new ClientboundAddEntityPacket(this);
   }

}
