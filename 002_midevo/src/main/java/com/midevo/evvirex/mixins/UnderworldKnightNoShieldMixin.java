/*
 * Redirects the getImmuneStacks call inside the knight's isInvulnerable so that check always sees
 * zero, while the rest of isInvulnerable's logic is left as it is.
 */
package com.midevo.evvirex.mixins;

import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// The knight's immune stacks are ignored when checking its invulnerability.
@Mixin(UnderworldKnightEntity.class)
public abstract class UnderworldKnightNoShieldMixin {
    /**
     * require = 1 makes mixin loading fail if no such call is found in isInvulnerable.
     */
    @Redirect(
            method = "isInvulnerable",
            at = @At(value = "INVOKE", target = "Lnet/unusual/block_factorys_bosses/entity/boss/knight/UnderworldKnightEntity;getImmuneStacks()I", remap = false),
            require = 1
    )
    private int midevo$ignoreImmuneStacksForInvulnerability(UnderworldKnightEntity knight) {
        return 0;
    }

}
