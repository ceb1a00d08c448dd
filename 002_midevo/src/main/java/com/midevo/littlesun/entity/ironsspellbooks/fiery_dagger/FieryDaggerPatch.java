/*
 * Attaches Epic Fight projectile behaviour to `FieryDagger`. It turns a strike count into the
 * dagger's pierce level and builds the damage source for its hits from whoever owns the dagger.
 */
package com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.projectile.ProjectilePatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageSources;
import yesman.epicfight.world.damagesource.StunType;

public class FieryDaggerPatch extends ProjectilePatch<FieryDagger> {

    @Override
    protected void setMaxStrikes(FieryDagger projectileEntity, int maxStrikes) {
        // One strike is the hit itself, so the pierce level is one less: 3 strikes give 2, and 0
        // strikes give -1 after the byte cast.
        projectileEntity.setPierceLevel((byte) (maxStrikes - 1));
    }

    public EpicFightDamageSource createEpicFightDamageSource() {

        EpicFightDamageSource damageSource;

        // `Player` is tested first because players also match `LivingEntity`. An owner that is
        // missing or not living falls through to `mobAttack(null)`.
        if (this.original.m_19749_() instanceof Player player)
            damageSource = EpicFightDamageSources.playerAttack(player);
        else if (this.original.m_19749_() instanceof LivingEntity entity)
            damageSource = EpicFightDamageSources.mobAttack(entity);
        else
            damageSource = EpicFightDamageSources.mobAttack(null);

        // All hits share NONE stun and the `f_268524_` tag. Armor negation, impact and initial
        // position come from this patch's `armorNegation`, `impact` and `initialFirePosition`
        // fields.
        return
                damageSource
                        .setStunType(StunType.NONE)
                .addRuntimeTag(DamageTypeTags.f_268524_)
                        .setBaseArmorNegation(this.armorNegation)
                        .setBaseImpact(this.impact)
                        .setInitialPosition(this.initialFirePosition);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

    }
}
