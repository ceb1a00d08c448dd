// Stand-in for Cataclysm's Axe_Blade_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A spinning blade flying along the given motion. */
public class Axe_Blade_Entity extends Projectile {
    private final float damage;

    public Axe_Blade_Entity(LivingEntity caster, double xPower, double yPower, double zPower, Level level, float damage, float yRot) {
        super(null, level);
        this.m_5602_(caster);
        this.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        this.m_20256_(new Vec3(xPower, yPower, zPower));
        this.m_146922_(yRot);
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
