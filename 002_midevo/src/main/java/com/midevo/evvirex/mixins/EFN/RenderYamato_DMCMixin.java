/*
 * Widens the client-only isUseMesh2 check in the RenderYamato_DMC renderer. After the original
 * method returns, nine more animations also make it return true.
 */
package com.midevo.evvirex.mixins.EFN;

import com.midevo.evvirex.gameassets.MideVoYMDAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.types.DynamicAnimation;

@OnlyIn(Dist.CLIENT)
@Mixin(targets = "com.hm.efn.client.renderer.RenderYamato_DMC")
public class RenderYamato_DMCMixin {
    @Inject(method = {"isUseMesh2"}, at = {@At("RETURN")}, cancellable = true, remap = false)
    private static void isUseMesh2(DynamicAnimation animation, CallbackInfoReturnable<Boolean> cir) {
        // A true from the original is kept as is, so this hook can only turn false into true and
        // never the reverse.
        if (cir.getReturnValue()) {
            return;
        }
        // The check compares getRealAnimation(), not the passed animation itself. For example,
        // when it equals PARRY_BREAK2, the result becomes true even though the original returned
        // false.
        boolean useMesh2 = ((Object) animation.getRealAnimation()).equals(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO1) ||
                ((Object) animation.getRealAnimation()).equals(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO2) ||
                ((Object) animation.getRealAnimation()).equals(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO3) ||
                ((Object) animation.getRealAnimation()).equals(MideVoYMDAnimations.YAMATO_REPAIDSLASH_MOB) ||
                ((Object) animation.getRealAnimation()).equals(MideVoYMDAnimations.YAMATO_DRIVE_MOB) ||
                ((Object) animation.getRealAnimation()).equals(DuelGuardAnimation.PARRY_BREAK1) ||
                ((Object) animation.getRealAnimation()).equals(DuelGuardAnimation.PARRY_BREAK2) ||
                ((Object) animation.getRealAnimation()).equals(DuelGuardAnimation.PARRY_BREAK3) ||
                ((Object) animation.getRealAnimation()).equals(DuelGuardAnimation.PARRY_BREAK_BOSS);
        if (useMesh2) {
            cir.setReturnValue(true);
        }
    }
}
