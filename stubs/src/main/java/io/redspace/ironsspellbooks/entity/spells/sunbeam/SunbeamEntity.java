// Stand-in for Iron's Spellbooks's SunbeamEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.sunbeam;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A beam of sunlight striking down on a disc of some radius. */
public class SunbeamEntity extends Projectile {
    protected float damage;
    private float radius = 1.0F;

    public SunbeamEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** How far the hit box reaches past the beam's own box on each axis. */
    public Vec3 getInflation() {
        return new Vec3(radius, 0, radius);
    }
}
