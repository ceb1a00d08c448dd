// Stand-in for Artifacts's DamageSourceHelper: only what the modpack calls.
package artifacts.util;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class DamageSourceHelper {
    /** The living entity that caused the damage, if any. */
    @Nullable
    public static LivingEntity getAttacker(DamageSource source) {
        return source.m_7639_() instanceof LivingEntity attacker ? attacker : null;
    }

    /** A melee hit: dealt directly by the attacker, not through a projectile. */
    public static boolean isMeleeAttack(DamageSource source) {
        return source.m_7639_() != null && source.m_7640_() == source.m_7639_();
    }
}
