// Stand-in for Minecraft's DamageSources: only what the modpack calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    public DamageSource m_269425_() {
        return source(DamageTypes.f_268515_, null, null);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return source(DamageTypes.f_268464_, attacker, attacker);
    }

    public DamageSource m_269299_(Entity projectile, LivingEntity owner) {
        return source(DamageTypes.f_268511_, projectile, owner);
    }
}
