/*
 * Replaces the mine goal's spawnMines so each mine lands on the ground instead of at the given
 * height. It scans one block column downward from above the target, or above the Leviathan when
 * there is no target. The Abyss_Mine_Entity spawns in the first cell that has a sturdy upward face
 * below it and an empty collision shape in both itself and the cell above. The Leviathan is found
 * through a reflected entity field and cached.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity$LeviathanMineAttackGoal")
public abstract class LeviathanMineAttackGoalMixin {

    @Unique
    private The_Leviathan_Entity midevo$cachedEntity;

    @Inject(method = "spawnMines", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$spawnMineOnGround(double x, double ignoredY, double z, float rotation, int delay, CallbackInfo ci) {
        // The original is cancelled before any check, so no mine spawns at all when the Leviathan
        // is missing or the level's f_46443_ flag is set.
        ci.cancel();

        The_Leviathan_Entity leviathan = this.midevo$getLeviathan();
        if (leviathan == null || leviathan.m_9236_().f_46443_) {
            return;
        }

        Level level = leviathan.m_9236_();
        LivingEntity target = leviathan.m_5448_();
        double referenceY = target != null ? target.m_20186_() : leviathan.m_20186_();

        int blockX = (int) Math.floor(x);
        int blockZ = (int) Math.floor(z);
        // The scan starts 12 above the reference Y, held at least 2 below the m_151558_ limit, and
        // covers at most 41 cells; for example, a reference Y of 64.7 gives a start of 76 and a
        // stop of 36, with the stop clamped to 1 above m_141937_.
        int startY = Math.min(level.m_151558_() - 2, (int) Math.floor(referenceY) + 12);
        int minimumY = Math.max(level.m_141937_() + 1, startY - 40);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = startY; y >= minimumY; y--) {
            cursor.m_122178_(blockX, y, blockZ);
            BlockPos below = cursor.m_7495_();

            BlockState groundState = level.m_8055_(below);
            BlockState spawnState = level.m_8055_(cursor);
            BlockState aboveState = level.m_8055_(cursor.m_7494_());

            boolean hasSolidGround = groundState.m_60783_(level, below, Direction.UP);
            boolean spawnSpaceFree = spawnState.m_60812_(level, cursor).m_83281_();
            boolean upperSpaceFree = aboveState.m_60812_(level, cursor.m_7494_()).m_83281_();

            if (hasSolidGround && spawnSpaceFree && upperSpaceFree) {
                // The mine keeps the requested x, z, rotation and delay, and sits 0.05 above the
                // found cell's floor.
                Abyss_Mine_Entity mine = new Abyss_Mine_Entity(level, x, cursor.m_123342_() + 0.05D, z, rotation, delay, leviathan);
                // The mine is added only if the level's m_45786_ check passes; either way the scan
                // ends at the first suitable cell, and a column with no such cell spawns nothing.
                if (level.m_45786_(mine)) {
                    level.m_7967_(mine);
                }
                return;
            }
        }
    }

    @Unique
    private The_Leviathan_Entity midevo$getLeviathan() {
        // Cached once found and retried on each call while still null.
        if (this.midevo$cachedEntity != null) {
            return this.midevo$cachedEntity;
        }

        for (Class<?> currentClass = this.getClass(); currentClass != null; currentClass = currentClass.getSuperclass()) {
            try {
                java.lang.reflect.Field entityField = currentClass.getDeclaredField("entity");
                entityField.setAccessible(true);
                Object value = entityField.get(this);
                if (value instanceof The_Leviathan_Entity leviathan) {
                    this.midevo$cachedEntity = leviathan;
                    return leviathan;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }
}
