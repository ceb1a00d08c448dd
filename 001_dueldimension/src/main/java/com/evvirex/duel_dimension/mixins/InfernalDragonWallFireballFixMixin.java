/*
 * Changes the Infernal Dragon's walled fireball attack. When a wall_fireballs_attack finishes
 * doAttack, the shot counter resets and chooseAttack blocks the next wall attack for 100 ticks.
 * chooseAttack also returns null until the head timer is done. During the "fireballs" head state
 * the original damage handling is replaced by shots spawned at fixed head-timer values from a
 * mouth point derived from the dragon's look offset. The counter decides which of those shots is
 * empowered.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.projectile.BlazingFireBallEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseEntities;
import net.unusual.block_factorys_bosses.init.BossesRiseParticleTypes;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While walled, the default attack damage handling of the "fireballs" head
 * state is replaced: a {@link BlazingFireBallEntity} is fired from the
 * dragon's mouth position toward the target at head timer 9, 19 and 29.
 *
 * Wall fireballs:
 *   - a new wall fireball attack can start at most every 100 ticks
 *   - every 3rd shot is faster (3.0 instead of 2.0) and does 1.5x damage
 */
@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonWallFireballFixMixin {
    @Unique private static final int DUEL_DIMENSION$WALL_FIREBALL_INTERVAL_TICKS = 100;
    @Unique private static final double DUEL_DIMENSION$MOUTH_HEIGHT = 5.4;
    @Unique private static final double DUEL_DIMENSION$MOUTH_FORWARD = 4.8;

    /**
     * This is the tick, compared with dragon.f_19797_, from which chooseAttack may return an
     * attack while walled. It starts at 0, so the first wall attack is not delayed.
     */
    @Unique private int duel_dimension$nextWallAttackTick;
    /**
     * Counts only shots actually spawned. It is reset by a new wall attack and once the head timer
     * passes 29.
     */
    @Unique private int duel_dimension$wallFireballCount;

    @Inject(method = "doAttack", at = @At("TAIL"))
    private void duel_dimension$startWallFireballRecovery(@Nullable AbstractBossEntity.Attack attack, CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        // Null attacks and unwalled states are skipped, so a non-wall attack leaves the cooldown
        // untouched.
        if (attack == null || !dragon.isWalled()) return;
        if (!"wall_fireballs_attack".equals(attack.name())) return;
        this.duel_dimension$wallFireballCount = 0;
        this.duel_dimension$nextWallAttackTick = dragon.f_19797_ + DUEL_DIMENSION$WALL_FIREBALL_INTERVAL_TICKS;
    }

    @Inject(method = "chooseAttack", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$limitWallAttackFrequency(CallbackInfoReturnable<AbstractBossEntity.Attack> cir) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (!dragon.isWalled()) return;

        // Returning null replaces the original choice. While walled, no attack is chosen until the
        // head timer is done, and after that not until the cooldown tick is reached.
        if (!dragon.isHeadTimerDone()) {
            cir.setReturnValue(null);
            return;
        }

        if (dragon.f_19797_ < this.duel_dimension$nextWallAttackTick) {
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "handleAttackDamage", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$handleWallFireballsFromMouth(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (!(dragon.isWalled() && dragon.isHeadState("fireballs"))) return;
        int headTimer = dragon.getHeadTimer();
        if (headTimer == 9 || headTimer == 19 || headTimer == 29) {
            duel_dimension$spawnWallFireball(dragon);
        }
        if (headTimer > 29) {
            this.duel_dimension$wallFireballCount = 0;
        }
        // Every tick of the walled fireballs state is cancelled, including ticks without a shot,
        // so the original damage handling never runs there.
        ci.cancel();
    }

    @Unique
    private void duel_dimension$spawnWallFireball(InfernalDragonEntity dragon) {
        LivingEntity target = dragon.m_5448_();
        // Without a target, or outside a ServerLevel, nothing spawns and the counter does not
        // advance. If the shot at 9 is skipped, the shots at 19 and 29 count 1 and 2, so none is
        // empowered.
        if (target == null) return;
        if (!(dragon.m_9236_() instanceof ServerLevel serverLevel)) return;

        this.duel_dimension$wallFireballCount++;

        Vec3 mouthPosition = duel_dimension$getMouthPosition(dragon);
        Vec3 targetPosition = target.m_146892_();
        Vec3 direction = targetPosition.m_82546_(mouthPosition);
        // If the mouth point is almost on the target's m_146892_() position (squared length under
        // 1.0E-6), the dragon's m_20154_() vector is used instead of normalising a near-zero
        // vector.
        if (direction.m_82556_() < 1.0E-6) {
            direction = dragon.m_20154_();
        } else {
            direction = direction.m_82541_();
        }

        BlazingFireBallEntity fireball = new BlazingFireBallEntity((EntityType) BossesRiseEntities.BLAZING_FIRE_BALL.get(), serverLevel);
        fireball.m_5602_(dragon);
        fireball.m_20242_(true);
        fireball.m_36735_(1);
        // With the counter reset at doAttack, the shot at head timer 29 is the third, so it gets
        // 1.5 and speed 3.0 instead of 1.0 and 2.0.
        boolean empoweredThirdShot = this.duel_dimension$wallFireballCount == 3;
        fireball.m_36781_(empoweredThirdShot ? 1.5 : 1.0);
        fireball.m_6034_(mouthPosition.f_82479_, mouthPosition.f_82480_, mouthPosition.f_82481_);
        fireball.m_6686_(
                direction.f_82479_,
                direction.f_82480_,
                direction.f_82481_,
                empoweredThirdShot ? 3.0F : 2.0F,
                0.0F
        );
        serverLevel.m_7967_(fireball);

        serverLevel.m_8767_(
                (SimpleParticleType) BossesRiseParticleTypes.FIRE_AOE.get(),
                mouthPosition.f_82479_, mouthPosition.f_82480_, mouthPosition.f_82481_,
                5, dragon.m_217043_().m_188500_() - 0.5, 0.0, dragon.m_217043_().m_188500_() - 0.5,
                1.0
        );
    }

    @Unique
    private static Vec3 duel_dimension$getMouthPosition(InfernalDragonEntity dragon) {
        // getLookOffset turns 4.8 forward and 5.4 up into an offset from the dragon's facing,
        // which is added to its m_20182_() position.
        Vec3 mouthOffset = dragon.getLookOffset(DUEL_DIMENSION$MOUTH_FORWARD, DUEL_DIMENSION$MOUTH_HEIGHT);
        return dragon.m_20182_().m_82549_(mouthOffset);
    }
}
