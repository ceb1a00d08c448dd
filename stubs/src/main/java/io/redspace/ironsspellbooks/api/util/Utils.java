// Stand-in for Iron's Spellbooks's Utils: only what the modpack calls.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Utils {
    public static final RandomSource random = RandomSource.m_216327_();

    /** A vector of random components in [-spread, spread]. */
    public static Vec3 getRandomVec3(double spread) {
        return new Vec3((random.m_188500_() * 2.0 - 1.0) * spread, (random.m_188500_() * 2.0 - 1.0) * spread, (random.m_188500_() * 2.0 - 1.0) * spread);
    }

    /**
     * Before a targeted cast: whether a living target lies within range along the caster's look (with some
     * aim assist); the real mod remembers it on the magic data for the spell.
     */
    public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData magicData, AbstractSpell spell, int range, float aimAssist) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(range))) {
            if (entity == caster) continue;
            Vec3 to = entity.m_20182_().m_82546_(eye);
            double along = to.m_82526_(look);
            if (along > 0 && along <= range && to.m_82546_(look.m_82490_(along)).m_82553_() <= aimAssist + entity.m_20205_()) {
                return true;
            }
        }
        return false;
    }
}
