/*
 * Replaces the goal's closest-rift lookup with a search for Dimensional_Rift_Entity instances in
 * the region around the Leviathan widened by 15 on each axis. It keeps the rift with the smallest
 * m_20280_ distance. The Leviathan is read by reflection from a field named entity and cached on
 * the goal.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Dimensional_Rift_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity$LeviathanAbyssDimensionAttackGoal")
public abstract class LeviathanAbyssDimensionAttackGoalMixin {

    /**
     * Filled on the first successful lookup; a failed lookup leaves it null, so the reflection
     * repeats on later calls.
     */
    @Unique
    private The_Leviathan_Entity midevo$cachedEntity;

    @Inject(method = "getClosestDimensionalRift", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$getActualClosestRift(CallbackInfoReturnable<Dimensional_Rift_Entity> cir) {
        The_Leviathan_Entity leviathan = midevo$getLeviathan();
        // Without a Leviathan the original method runs.
        if (leviathan == null) {
            return;
        }

        List<Dimensional_Rift_Entity> rifts = leviathan.m_9236_().m_45976_(Dimensional_Rift_Entity.class, leviathan.m_20191_().m_82377_(15.0D, 15.0D, 15.0D));
        Dimensional_Rift_Entity closest = rifts.stream()
                .min(Comparator.comparingDouble(leviathan::m_20280_))
                .orElse(null);
        // An empty rift list returns null; in either case the original lookup is skipped.
        cir.setReturnValue(closest);
    }

    @Unique
    private The_Leviathan_Entity midevo$getLeviathan() {
        if (this.midevo$cachedEntity != null) {
            return this.midevo$cachedEntity;
        }

        // Walks from the runtime class up through its superclasses and takes the first field named
        // entity that holds a Leviathan; missing fields and access failures move on to the next
        // class.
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
