/*
 * In getExecutionAttackAnimation, rewrites the value passed as the second argument of the second
 * addProperty call on an ExecutionPhase. Whenever that value is a ValueModifier, it becomes
 * ValueModifier.multiplier(10F).
 */
package com.midevo.evvirex.mixins;

import net.shelmarow.combat_evolution.gameassets.ExecutionSkillAnimations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import yesman.epicfight.api.utils.math.ValueModifier;

@Mixin(ExecutionSkillAnimations.class)
public class ExecutionSkillAnimationsMixin {
    @ModifyArg(
            method = "getExecutionAttackAnimation",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/shelmarow/combat_evolution/gameassets/animation/ExecutionAttackAnimation$ExecutionPhase;addProperty(Lyesman/epicfight/api/animation/property/AnimationProperty$AttackPhaseProperty;Ljava/lang/Object;)Lnet/shelmarow/combat_evolution/gameassets/animation/ExecutionAttackAnimation$ExecutionPhase;",
                    ordinal = 1
            ),
            index = 1,
            remap = false
    )
    private static Object modifyDamageMultiplier(Object value) {
        // Any other value, null included, passes through unchanged, so only a modifier in that
        // argument is replaced.
        if (value instanceof ValueModifier) {
            return ValueModifier.multiplier(10F);
        }
        return value;
    }
}
