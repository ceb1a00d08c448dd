/*
 * Exposes the boss's private attackTicks counter through a Mixin accessor, so other code can read
 * it without reflection.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Internal_Animation_Monster.class)
public interface InternalAnimationMonsterAccessor {
    @Accessor(value = "attackTicks", remap = false)
    int midevo$getAttackTicks();
}
