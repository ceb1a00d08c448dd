package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.combat.poise.CataclysmBossPoiseManager;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * require = 2 makes mixin application fail if either setParryCount call cannot be matched, instead
 * of silently hooking only one.
 */
@Mixin(Scylla_Entity.class)
public abstract class ScyllaPoiseCombatMixin {

    /**
     * Runs at the two setParryCount calls inside hurt(), i.e. on hits that
     * Scylla's own parry handling has just absorbed, and feeds those player
     * hits into the poise system. The original flow of hurt() is left untouched.
     */
    @Inject(
        method = "hurt",
        at = {
            @At(value = "INVOKE", target = "Lcom/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/Scylla/Scylla_Entity;setParryCount(I)V", ordinal = 0, remap = false),
            @At(value = "INVOKE", target = "Lcom/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/Scylla/Scylla_Entity;setParryCount(I)V", ordinal = 1, remap = false)
        },
        require = 2
    )
    private void midevo$poiseOnConfirmedNativeParry(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        Scylla_Entity boss = (Scylla_Entity) (Object) this;
        // Zero or negative amounts never reach the poise manager, whichever of the two call sites
        // fired.
        if (boss.m_9236_().f_46443_ || amount <= 0f) {
            return;
        }

        // The first source entity is checked before the second, so a player in either slot counts
        // and the first match wins; any other attacker leaves player null and nothing is sent.
        Player player = null;
        if (source.m_7639_() instanceof Player p) {
            player = p;
        } else if (source.m_7640_() instanceof Player p) {
            player = p;
        }

        if (player != null) {
            CataclysmBossPoiseManager.handleShieldBlockedPlayerAttack(boss, player, source, amount);
        }
    }
}
