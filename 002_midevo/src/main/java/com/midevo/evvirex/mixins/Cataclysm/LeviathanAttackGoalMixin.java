/*
 * Keeps the Leviathan attack goal's combat progress across a stop and restart, and changes how the
 * goal leaves circling. Start and stop hooks snapshot circlingTime, MeleeModeTime, circleDistance,
 * clockwise and the boss's mode before the original body runs, then write them back after it,
 * undoing the original's resets. After that, circleDistance is re-rolled. The tick hook moves the
 * boss from CIRCLE to RANGE or MELEE once circling has lasted long enough. The mode is an enum
 * field on the entity, reached by reflection.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;

import java.lang.reflect.Field;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity$LeviathanAttackGoal")
public abstract class LeviathanAttackGoalMixin {

    @Shadow(remap = false)
    @Final
    private The_Leviathan_Entity mob;

    @Shadow(remap = false)
    private int circlingTime;

    @Shadow(remap = false)
    private float MeleeModeTime;

    @Shadow(remap = false)
    private float circleDistance;

    @Shadow(remap = false)
    private boolean clockwise;

    @Unique
    private boolean midevo$hasStarted = false;

    @Unique
    private boolean midevo$preserveStateOnStop = false;

    @Unique
    private int midevo$savedCirclingTime = 0;

    @Unique
    private float midevo$savedMeleeModeTime = 0.0F;

    @Unique
    private float midevo$savedCircleDistance = 15.0F;

    @Unique
    private boolean midevo$savedClockwise = false;

    @Unique
    private Object midevo$savedMode = null;

    @Unique
    private static Field midevo$modeField = null;

    @Inject(method = "start", at = @At("HEAD"))
    private void midevo$beforeStart(CallbackInfo ci) {
        if (this.midevo$hasStarted) {
            this.midevo$saveCombatState();
        }
    }

    @Inject(method = "start", at = @At("TAIL"))
    private void midevo$afterStart(CallbackInfo ci) {
        if (this.midevo$hasStarted) {
            this.midevo$restoreCombatState();
        } else {
            this.midevo$hasStarted = true;
        }
        // Runs after any restore, so circleDistance always leaves start as 12 plus a random int
        // below 7, which is 12 to 18.
        this.circleDistance = 12.0F + this.mob.m_217043_().m_188503_(7);
    }

    @Inject(method = "stop", at = @At("HEAD"))
    private void midevo$beforeStop(CallbackInfo ci) {
        LivingEntity target = this.mob.m_5448_();
        // State is kept only when the current target exists, passes m_6084_ and passes the
        // EntitySelector.f_20406_ predicate; otherwise the tail clears hasStarted and the saved
        // mode.
        this.midevo$preserveStateOnStop = target != null && target.m_6084_() && EntitySelector.f_20406_.test(target);
        if (this.midevo$preserveStateOnStop) {
            this.midevo$saveCombatState();
        }
    }

    @Inject(method = "stop", at = @At("TAIL"))
    private void midevo$afterStop(CallbackInfo ci) {
        if (this.midevo$preserveStateOnStop) {
            this.midevo$restoreCombatState();
        } else {
            this.midevo$hasStarted = false;
            this.midevo$savedMode = null;
        }

        this.circleDistance = 12.0F + this.mob.m_217043_().m_188503_(7);
        this.midevo$preserveStateOnStop = false;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$fixCombatModeSwitch(CallbackInfo ci) {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_() || this.mob.m_21525_()) {
            return;
        }

        // The switch only happens here while the mode is CIRCLE and circlingTime has reached the
        // hunting cooldown; a negative cooldown counts as 0.
        if (!this.midevo$isCurrentMode("CIRCLE")) {
            return;
        }

        int huntingCooldown = ((TheLeviathanEntityAccessor) this.mob).midevo$getHuntingCooldown();
        if (this.circlingTime < Math.max(0, huntingCooldown)) {
            return;
        }

        // RANGE is chosen with chance 1 in modeWeight and MELEE otherwise; for example, a mode
        // chance of 4 picks RANGE 1 time in 4, and values below 2 give an even split.
        int modeWeight = Math.max(this.mob.getModeChance(), 2);
        if (this.mob.m_217043_().m_188503_(modeWeight) == 0) {
            this.midevo$setModeByName("RANGE");
        } else {
            this.midevo$setModeByName("MELEE");
            this.MeleeModeTime = 0.0F;
        }
        // The next circling phase is counted from zero.
        this.circlingTime = 0;
    }

    @Unique
    private void midevo$saveCombatState() {
        this.midevo$savedCirclingTime = this.circlingTime;
        this.midevo$savedMeleeModeTime = this.MeleeModeTime;
        this.midevo$savedCircleDistance = this.circleDistance;
        this.midevo$savedClockwise = this.clockwise;
        this.midevo$savedMode = this.midevo$getCurrentMode();
    }

    @Unique
    private void midevo$restoreCombatState() {
        this.circlingTime = this.midevo$savedCirclingTime;
        this.MeleeModeTime = this.midevo$savedMeleeModeTime;
        this.circleDistance = this.midevo$savedCircleDistance;
        this.clockwise = this.midevo$savedClockwise;
        if (this.midevo$savedMode != null) {
            this.midevo$setModeObject(this.midevo$savedMode);
        }
    }

    @Unique
    private boolean midevo$isCurrentMode(String expectedModeName) {
        Object currentMode = this.midevo$getCurrentMode();
        // A non-enum or unreadable mode never matches.
        return currentMode instanceof Enum<?> enumMode && enumMode.name().equals(expectedModeName);
    }

    @Unique
    private void midevo$setModeByName(String modeName) {
        Object currentMode = this.midevo$getCurrentMode();
        // Target constants come from the current value's enum class, so nothing changes when the
        // mode is null or no constant has the given name.
        if (!(currentMode instanceof Enum<?>)) {
            return;
        }

        Object[] enumConstants = currentMode.getClass().getEnumConstants();
        if (enumConstants == null) {
            return;
        }

        for (Object enumConstant : enumConstants) {
            if (enumConstant instanceof Enum<?> enumValue && enumValue.name().equals(modeName)) {
                this.midevo$setModeObject(enumConstant);
                return;
            }
        }
    }

    @Unique
    private Object midevo$getCurrentMode() {
        try {
            // Reflection failures are swallowed: reads give null and writes do nothing, which
            // callers treat as no mode.
            return midevo$getModeField().get(this.mob);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    @Unique
    private void midevo$setModeObject(Object mode) {
        if (mode == null) {
            return;
        }
        try {
            midevo$getModeField().set(this.mob, mode);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    @Unique
    private static Field midevo$getModeField() throws NoSuchFieldException {
        if (midevo$modeField == null) {
            midevo$modeField = The_Leviathan_Entity.class.getDeclaredField("mode");
            midevo$modeField.setAccessible(true);
        }
        return midevo$modeField;
    }
}
