// Stand-in for Cataclysm's Cursed_Sandstorm_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A sandstorm that drifts from its caster towards a target; setUp sets the ticks before it moves. */
public class Cursed_Sandstorm_Entity extends Projectile {
    private float damage;
    private LivingEntity target;

    public Cursed_Sandstorm_Entity(EntityType<? extends Cursed_Sandstorm_Entity> type, Level level) {
        super(type, level);
    }

    public Cursed_Sandstorm_Entity(LivingEntity caster, double xDir, double yDir, double zDir, Level level, float damage, LivingEntity target) {
        this(null, level);
        this.m_5602_(caster);
        this.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        this.m_20256_(new Vec3(xDir, yDir, zDir));
        this.damage = damage;
        this.target = target;
    }

    public void setUp(int upTime) {
    }

    public LivingEntity getTarget() {
        return target;
    }

    public float getDamage() {
        return damage;
    }
}
