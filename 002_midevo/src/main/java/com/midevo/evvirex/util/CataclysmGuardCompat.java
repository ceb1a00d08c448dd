/*
 * Finds which player, if any, is behind a damage source, tests whether a hit comes from in front
 * of the defender, and decides whether a boss may block a player's melee hit. The player picked by
 * the first two methods is what the facing and block checks take. All methods are static and keep
 * no state.
 */
package com.midevo.evvirex.util;

import com.midevo.evvirex.combat.poise.CataclysmBossPoiseManager;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class CataclysmGuardCompat {
    private CataclysmGuardCompat() {
    }

    public static Player getAttackingPlayer(DamageSource source) {
        Entity causingEntity = source.m_7639_();

        if (causingEntity instanceof Player player) {
            return player;
        }

        Entity directEntity = source.m_7640_();

        if (directEntity instanceof Player player) {
            return player;
        }

        return null;
    }

    public static Player getPlayerMeleeAttacker(DamageSource source) {
        // Sources with this damage-type tag are rejected outright; otherwise only the direct
        // entity, never the causing one, can count as the melee attacker.
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            return null;
        }

        Entity directEntity = source.m_7640_();

        if (directEntity instanceof Player player) {
            return player;
        }

        return null;
    }

    public static boolean isAttackFromFront(LivingEntity defender,
                                            DamageSource source,
                                            Player fallbackAttacker) {
        Vec3 sourcePosition = source.m_7270_();

        // With no source position, the fallback attacker's position is used; with neither, the hit
        // does not count as from the front.
        if (sourcePosition == null && fallbackAttacker != null) {
            sourcePosition = fallbackAttacker.m_20182_();
        }

        if (sourcePosition == null) {
            return false;
        }

        Vec3 viewVector = defender.m_20252_(1.0F);
        Vec3 horizontalLook = new Vec3(viewVector.f_82479_, 0.0D, viewVector.f_82481_);

        Vec3 sourceToDefender = new Vec3(
                defender.m_20185_() - sourcePosition.f_82479_,
                0.0D,
                defender.m_20189_() - sourcePosition.f_82481_
        );

        // Both vectors are flattened to X and Z, so a defender looking straight up or down, or a
        // source at the defender's X and Z, gives a near-zero length that cannot be normalized.
        if (horizontalLook.m_82556_() < 1.0E-6D || sourceToDefender.m_82556_() < 1.0E-6D) {
            return false;
        }

        // Example: the defender looks along +X and the source stands 5 blocks further along +X, so
        // source-to-defender is (-5,0,0); the normalized dot product is -1, below zero, so the hit
        // is from the front.
        return sourceToDefender.m_82541_().m_82526_(horizontalLook.m_82541_()) < 0.0D;
    }

    /**
     * Bosses/guards só bloqueiam melee de jogador quando a postura não está
     * quebrada e o atacante está perto da hitbox do defensor
     * (hitbox expandida em 4 blocos).
     */
    public static boolean allowPlayerMeleeBlock(LivingEntity boss,
                                                Player attacker,
                                                DamageSource source,
                                                float blockedDamage) {
        if (CataclysmBossPoiseManager.isBroken(boss)) {
            return false;
        }

        return boss.m_20191_()
                .m_82400_(4.0D)
                .m_82381_(attacker.m_20191_());
    }
}
