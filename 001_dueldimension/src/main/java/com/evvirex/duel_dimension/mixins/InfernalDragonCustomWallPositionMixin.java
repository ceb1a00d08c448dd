/*
 * Pins an InfernalDragonEntity that belongs to the custom arena to one fixed wall point with a yaw
 * of 90. A dragon belongs to the arena when its shadowed spawnerPosition equals the custom spawner
 * position. Failing that, it belongs when it is in the duel_dimension:dragon_castle level and
 * within the squared detection radius of the wall point. The hooks after onBossSpawnerSpawn, after
 * NBT loading and around tick all write the same wall data, and the two figureOut hooks replace
 * the original calculations. The branches where f_46443_ is false also teleport the dragon and
 * zero its motion.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonCustomWallPositionMixin {

    @Unique
    private static final BlockPos DUEL_DIMENSION$CUSTOM_SPAWNER_POS =
            new BlockPos(864, 334, 801);

    @Unique
    private static final ResourceLocation DUEL_DIMENSION$DRAGON_CASTLE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle");

    @Unique
    private static final Vec3 DUEL_DIMENSION$CUSTOM_WALL_POSITION =
            new Vec3(892.0D, 349.0D, 822.0D);

    @Unique
    private static final float DUEL_DIMENSION$CUSTOM_WALL_YAW = 90.0F;

    /**
     * This is 128 squared, or 16384, and it is compared directly with m_20238_ of the wall point,
     * so no square root is ever taken.
     */
    @Unique
    private static final double DUEL_DIMENSION$DETECTION_RADIUS_SQR = 128.0D * 128.0D;

    /**
     * The target class sets this field and it may be null, so isCustomArenaDragon checks for null
     * before comparing.
     */
    @Shadow
    private BlockPos spawnerPosition;

    /**
     * This hook runs at TAIL, so the fixed wall data overwrites whatever onBossSpawnerSpawn set
     * itself. Only the spawner at the custom position triggers it, and a dragon from any other
     * spawner is left as the original code made it.
     */
    @Inject(method = "onBossSpawnerSpawn", at = @At("TAIL"))
    private void duel_dimension$applyAfterSpawnerInit(
            BossSpawnerBlockEntity spawner,
            CallbackInfo ci) {

        if (!spawner.m_58899_().equals(DUEL_DIMENSION$CUSTOM_SPAWNER_POS)) {
            return;
        }

        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        duel_dimension$applyWallData(dragon);

        // Position forcing happens only where f_46443_ is false, while the wall data above is
        // written in both cases.
        if (!dragon.m_9236_().f_46443_) {
            duel_dimension$forceServerPosition(dragon);
        }
    }

    /**
     * Cancelling at HEAD skips the original direction search entirely and leaves angleDelta at 90
     * for arena dragons. All other dragons run the original method.
     */
    @Inject(method = "figureOutStructureDirection", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$keepCustomStructureDirection(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!duel_dimension$isCustomArenaDragon(dragon)) {
            return;
        }

        dragon.angleDelta = DUEL_DIMENSION$CUSTOM_WALL_YAW;
        ci.cancel();
    }

    /**
     * Arena dragons get the constant wall position and yaw in place of the computed ones.
     */
    @Inject(method = "figureOutWallPosition", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$useCustomWallPosition(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!duel_dimension$isCustomArenaDragon(dragon)) {
            return;
        }

        duel_dimension$applyWallData(dragon);
        ci.cancel();
    }

    /**
     * The HEAD hook makes tick start from the fixed values. The TAIL hook below resets anything
     * tick changed in wallPosition, angleDelta or the yaw fields. Only this HEAD hook teleports.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void duel_dimension$applyBeforeTick(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!duel_dimension$shouldLockWall(dragon)) {
            return;
        }

        duel_dimension$applyWallData(dragon);

        if (!dragon.m_9236_().f_46443_) {
            duel_dimension$forceServerPosition(dragon);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void duel_dimension$applyAfterTick(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!duel_dimension$shouldLockWall(dragon)) {
            return;
        }

        duel_dimension$applyWallData(dragon);
    }

    /**
     * This rewrites the wall data after the saved fields are read, so a reloaded dragon does not
     * keep a stored wall. Unlike the tick hooks, it does not check DATA_HAD_SPAWNER, and it
     * teleports only in the wall phase.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void duel_dimension$restoreAfterLoad(CompoundTag compound, CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!duel_dimension$isCustomArenaDragon(dragon)) {
            return;
        }

        duel_dimension$applyWallData(dragon);

        if (!dragon.m_9236_().f_46443_ && duel_dimension$isWallPhase(dragon)) {
            duel_dimension$forceServerPosition(dragon);
        }
    }

    @Unique
    private boolean duel_dimension$shouldLockWall(InfernalDragonEntity dragon) {
        if (!duel_dimension$isWallPhase(dragon)) {
            return false;
        }

        // A dragon without DATA_HAD_SPAWNER set is never locked by the tick hooks, even inside the
        // arena.
        if (!dragon.m_20088_().m_135370_(InfernalDragonEntity.DATA_HAD_SPAWNER)) {
            return false;
        }

        return duel_dimension$isCustomArenaDragon(dragon);
    }

    @Unique
    private static boolean duel_dimension$isWallPhase(InfernalDragonEntity dragon) {
        int phase = dragon.m_20088_().m_135370_(AbstractBossEntity.DATA_BOSS_PHASE);

        // Phases -1 and 0 count as the wall phase. For example, phase 1 returns false, so tick
        // locking stops once the boss moves past phase 0.
        return phase == -1 || phase == 0;
    }

    @Unique
    private boolean duel_dimension$isCustomArenaDragon(InfernalDragonEntity dragon) {
        if (spawnerPosition != null
                && spawnerPosition.equals(DUEL_DIMENSION$CUSTOM_SPAWNER_POS)) {
            return true;
        }

        // This is the fallback when spawnerPosition is null or elsewhere. The id reached through
        // m_46472_().m_135782_() must equal dragon_castle, and m_20238_ must not exceed 16384. For
        // example, a value of 10000 passes and 20000 fails.
        if (!dragon.m_9236_()
                .m_46472_()
                .m_135782_()
                .equals(DUEL_DIMENSION$DRAGON_CASTLE)) {
            return false;
        }

        return dragon.m_20238_(DUEL_DIMENSION$CUSTOM_WALL_POSITION)
                <= DUEL_DIMENSION$DETECTION_RADIUS_SQR;
    }

    @Unique
    private static void duel_dimension$applyWallData(InfernalDragonEntity dragon) {
        // Every yaw-related field gets the same value of 90, so none of them disagrees with the
        // others on the next read.
        dragon.wallPosition = DUEL_DIMENSION$CUSTOM_WALL_POSITION;
        dragon.angleDelta = DUEL_DIMENSION$CUSTOM_WALL_YAW;

        dragon.m_146922_(DUEL_DIMENSION$CUSTOM_WALL_YAW);
        dragon.m_5616_(DUEL_DIMENSION$CUSTOM_WALL_YAW);

        dragon.f_20883_ = DUEL_DIMENSION$CUSTOM_WALL_YAW;
        dragon.f_20884_ = DUEL_DIMENSION$CUSTOM_WALL_YAW;
        dragon.f_20886_ = DUEL_DIMENSION$CUSTOM_WALL_YAW;
    }

    @Unique
    private static void duel_dimension$forceServerPosition(InfernalDragonEntity dragon) {
        // Motion is cleared and m_20242_(true) is set before m_7678_ moves the dragon to the wall
        // point, with the yaw constant and 0.0F as the last two arguments.
        dragon.m_20334_(0.0D, 0.0D, 0.0D);
        dragon.m_20242_(true);

        dragon.m_7678_(
                DUEL_DIMENSION$CUSTOM_WALL_POSITION.f_82479_,
                DUEL_DIMENSION$CUSTOM_WALL_POSITION.f_82480_,
                DUEL_DIMENSION$CUSTOM_WALL_POSITION.f_82481_,
                DUEL_DIMENSION$CUSTOM_WALL_YAW,
                0.0F
        );
    }
}
