/*
 * A flame mote flies from its spawn point to a player's right hand in a shrinking spiral, then
 * vanishes. The server owns the motion: each tick it recomputes the target point and blends a
 * straight eased step with a fading spiral step. It discards the entity on arrival, after 40
 * ticks, or once the player is gone. The client copy only draws particles at the positions it
 * receives, keeping a short newest-first history to draw a trail between them. Nothing is synced
 * or saved, so the target player exists only on the server instance built with the full
 * constructor.
 */
package com.midevo.littlesun.entity.ElementBottle;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoParticle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class FlameElementBottleEffect extends Entity {
    /**
     * Number of past positions kept, so the trail spans at most five segments.
     */
    private static final int HISTORY_SIZE = 6; // Tamaño del "rastro" de partículas
    private final List<Vec3> positionHistory = new ArrayList<>();
    
    /**
     * Set only by the full constructor and never saved, so a reloaded entity has no target and is
     * discarded on its first server tick.
     */
    private Player dest;
    private float value;
    private String imbueType;
    
    // Variables para el movimiento en espiral
    private double spiralAngle;
    private double spiralRadius;
    private double spiralSpeed;
    
    public FlameElementBottleEffect(EntityType<?> type, Level level) {
        super(type, level);
        this.noCulling = true;
    }

    public FlameElementBottleEffect(Player dest, double x, double y, double z, int value, Level level, String imbueType) {
        this((EntityType<FlameElementBottleEffect>)MideVoEntities.ElEMENT_BOTTLE_EVENT.get(), level);
        this.setPos(x, y, z);
        this.dest = dest;
        this.value = value;
        this.imbueType = imbueType;
        this.noCulling = true;
        
        // Inicializar valores aleatorios para la espiral
        this.spiralAngle = this.random.nextDouble() * Math.PI * 2;
        this.spiralRadius = 0.4 + this.random.nextDouble() * 0.8;
        this.spiralSpeed = (0.3 + this.random.nextDouble() * 0.5) * (this.random.nextBoolean() ? 1 : -1);
    }


    @Override
    public void tick() {
        // Set on every tick so move translates the entity straight through blocks without
        // collision.
        this.noPhysics = true;

        if (!this.level().isClientSide()) {
            if (this.dest == null || !this.dest.isAlive()) {
                this.discard();
                return;
            }


            Vec3 destCenter = getRightHandPosition(this.dest);
           
            
            double distanceToDest = this.position().distanceTo(destCenter);
            // Coming within 0.15 blocks counts as arrival; the 40-tick cap ends flights that never
            // get that close.
            if (distanceToDest < 0.15 || this.tickCount > 40) {
                this.discard();
                return;
            }

            // MOVIMIENTO EN ESPIRAL
            double progress = Math.min(1.0, this.tickCount / 25.0);
            // At tick 5, progress is 0.2 and ease is 0.36, so the straight step is 0.126 blocks
            // and the spiral terms are scaled by 0.64. From tick 25 on, ease is 1, the spiral
            // terms vanish, and the mote moves 0.35 blocks per tick straight at the hand.
            double easeProgress = 1 - Math.pow(1 - progress, 2); // Ease out cuadrático

            Vec3 toDest = destCenter.subtract(this.position()).normalize();
            
            // Movimiento directo hacia el destino
            Vec3 directMove = toDest.scale(easeProgress * 0.35);

            // The spiral terms are added as per-tick displacement, not as an offset from a path,
            // so they swing the mote side to side while the direct step pulls it in. Y uses 0.7 of
            // the angle and 0.4 of the radius, giving a flatter, out-of-phase bob.
            spiralAngle += spiralSpeed;
            double spiralX = Math.cos(spiralAngle) * spiralRadius * (1 - easeProgress);
            double spiralZ = Math.sin(spiralAngle) * spiralRadius * (1 - easeProgress);
            double spiralY = Math.sin(spiralAngle * 0.7) * spiralRadius * 0.4 * (1 - easeProgress);

            Vec3 finalMove = directMove.add(spiralX, spiralY, spiralZ);
            this.move(MoverType.SELF, finalMove);

        } else {
            renderParticles();
        }
    }

    private void renderParticles() {
        Vec3 currentPos = this.position();

        // Actualizar el historial de posiciones
        positionHistory.add(0, currentPos);
        if (positionHistory.size() > HISTORY_SIZE) {
            positionHistory.remove(positionHistory.size() - 1);
        }

        // PARTÍCULAS DE FUEGO
        ParticleOptions mainParticle = MideVoParticle.FLAME_PARTICLEX.get();
        // Partículas en la posición actual
        for (int i = 0; i < 2; i++) {
            this.level().addParticle(mainParticle, 
                currentPos.x + (this.random.nextDouble() - 0.5) * 0.1,
                currentPos.y + (this.random.nextDouble() - 0.5) * 0.1, 
                currentPos.z + (this.random.nextDouble() - 0.5) * 0.1,
                (this.random.nextDouble() - 0.5) * 0.03,
                (this.random.nextDouble() - 0.5) * 0.03, 
                (this.random.nextDouble() - 0.5) * 0.03);
        }

        // Partículas en el historial de movimiento (rastro ardiente)
        if (positionHistory.size() >= 2) {
            for (int i = 0; i < positionHistory.size() - 1; i++) {
                Vec3 start = positionHistory.get(i + 1);
                Vec3 end = positionHistory.get(i);
                
                double distance = start.distanceTo(end);
                // Each segment gets at least two particles; a 0.35-block step gives int(2.8) = 2
                // and a 0.5-block step gives 4.
                int particles = Math.max(2, (int)(distance * 8));

                for (int j = 0; j < particles; j++) {
                    // t runs from 0 up to but not including 1, so each segment starts at the older
                    // point and leaves the newer end to the next segment or to the
                    // current-position burst.
                    float t = (float) j / particles;
                    double interpX = start.x + (end.x - start.x) * t;
                    double interpY = start.y + (end.y - start.y) * t;
                    double interpZ = start.z + (end.z - start.z) * t;

                    this.level().addParticle(mainParticle, 
                        interpX + (this.random.nextDouble() - 0.5) * 0.02,
                        interpY + (this.random.nextDouble() - 0.5) * 0.02, 
                        interpZ + (this.random.nextDouble() - 0.5) * 0.02,
                        (this.random.nextDouble() - 0.5) * 0.03,
                        (this.random.nextDouble() - 0.5) * 0.03, 
                        (this.random.nextDouble() - 0.5) * 0.03);
                }
            }
        }
    }

    private Vec3 getRightHandPosition(Player player) {
        // Only a server player with an Epic Fight patch gets the animated hand position, sampled
        // with this entity's tickCount as the time argument.
        if (player instanceof ServerPlayer) {
            ServerPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch((ServerPlayer) player, ServerPlayerPatch.class);
            if (playerPatch != null) {
                Joint rightHand = Armatures.BIPED.get().toolR;
                float time = this.tickCount;
                return MideVoAnimations.getJointWorldRawPos(playerPatch, rightHand, time, new Vec3f(0.0F, 0.0F, 0.0F));
            }
        }
        // Fallback: the point halfway up the player's bounding box.
        return player.position().add(0, player.getBbHeight() * 0.5, 0);
    }

    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag compound) {
        // No necesitamos persistencia para esta entidad
    }

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag compound) {
        // No necesitamos persistencia para esta entidad
    }

    @Override
    protected void defineSynchedData() { }

    @Override
    public @NotNull Packet<ClientGamePacketListener> getAddEntityPacket() {
        // Standard vanilla spawn packet; none of the extra fields travel with it.
        return new ClientboundAddEntityPacket(this);
    }
}
