package com.midevo.littlesun.compat.ironspell.spell.ice;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Ray of frost aimed at a given target rather than along the caster's look: the target takes the
 * spell's power as ice damage and is slowed (amplifier 2) for a second per spell level.
 */
public class RayOfFrostSpellFix extends AbstractSpell {
    public RayOfFrostSpellFix() {
        super("ray_of_frost", 6.0F, 1.0F, 15);
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, LivingEntity target) {
        if (level.f_46443_ || target == null || !target.m_6084_()) {
            return;
        }
        if (DamageSources.applyDamage(target, this.getSpellPower(spellLevel, entity), this.getDamageSource(entity))) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * spellLevel, 2));
        }
    }
}
