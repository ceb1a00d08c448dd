// Stand-in for Mowzie's Mobs's DamageUtil: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.damage;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class DamageUtil {
    /** Hurts with both sources in turn; whether each hit landed. */
    public static Pair<Boolean, Boolean> dealMixedDamage(LivingEntity target, DamageSource source1, float amount1, DamageSource source2, float amount2) {
        boolean first = target.m_6469_(source1, amount1);
        boolean second = target.m_6469_(source2, amount2);
        return Pair.of(first, second);
    }
}
