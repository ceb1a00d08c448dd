// Stand-in for Iron's Spellbooks's DamageSources: only what the modpack calls.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** Hurts the target with the spell's source; whether it took the damage. */
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        return target.m_6469_(source, amount);
    }
}
