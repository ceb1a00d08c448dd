// Stand-in for Iron's Spellbooks's AbstractMagicProjectile: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * A spell projectile: it carries a damage and an explosion radius, is shot along a direction at its speed,
 * and each tick looks for what it hits before moving.
 */
public abstract class AbstractMagicProjectile extends Projectile {
    protected float damage;
    protected float explosionRadius = 2.0F;

    protected AbstractMagicProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public float getSpeed() {
        return 1.0F;
    }

    /** The particles left behind as it flies (drawn by clients). */
    public void trailParticles() {
    }

    /** The sound of an impact, if any. */
    public Optional<SoundEvent> getImpactSound() {
        return Optional.empty();
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getExplosionRadius() {
        return explosionRadius;
    }

    public void setExplosionRadius(float explosionRadius) {
        this.explosionRadius = explosionRadius;
    }

    /** Sets off along rotation at this projectile's speed. */
    public void shoot(Vec3 rotation) {
        this.m_20256_(rotation.m_82541_().m_82490_(getSpeed()));
    }

    /** The particles of an impact at that point (drawn by clients). */
    public void impactParticles(double x, double y, double z) {
    }

    /** Hits what lies along this tick's motion, unless the impact event is cancelled. */
    public void handleHitDetection() {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        handleHitDetection();
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
    }
}
