/*
 * Runs its own hit check before the parent's m_8119_, only where f_46443_ is false. An entity hit
 * calls strike and removes the spear. A block hit, or f_19797_ above 100, removes it without
 * damage. In every other case the parent's m_8119_ runs, which on the side where the check is
 * skipped happens on every call. The damage dealt is getDamage, which takes the value passed to
 * the parent constructor.
 */
package com.midevo.littlesun.entity.cataclysm.LightningSpear;

import com.github.L_Ender.cataclysm.entity.projectile.Lightning_Spear_Entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Cataclysm's lightning spear thrown for its owner: it flies along its direction and the first
 * entity it hits takes the damage with a long stun that punctures guards. It ends on any hit or
 * after 100 ticks.
 */
public class LightningSpear extends Lightning_Spear_Entity {
    public LightningSpear(EntityType<? extends Lightning_Spear_Entity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public LightningSpear(EntityType<? extends Lightning_Spear_Entity> type, LivingEntity owner, double x, double y, double z, Vec3 direction, float damage, Level level) {
        super(type, owner, x, y, z, direction, damage, level);
        // Set again here because this constructor calls the parent directly rather than the type
        // constructor above.
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) {
            // Tested before super.m_8119_, so the hit check uses the spear's position before the
            // parent's update for this count.
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit instanceof EntityHitResult entityHit) {
                this.strike(entityHit.m_82443_());
                this.m_146870_();
                return;
            }
            // Returning here also skips the parent's update on the count that removes the spear.
            if (hit.m_6662_() == HitResult.Type.BLOCK || this.f_19797_ > 100) {
                this.m_146870_();
                return;
            }
        }
        super.m_8119_();
    }

    private void strike(Entity target) {
        // Without a living owner the spear is still removed, but it deals nothing. The source's
        // position is the owner's, not the spear's.
        if (this.m_19749_() instanceof LivingEntity owner) {
            EpicFightDamageSource spear = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, owner.m_20182_());
            spear.setStunType(StunType.LONG);
            spear.setBasicAttack(false);
            spear.setBaseImpact(2);
            spear.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
            target.m_6469_(spear, this.getDamage());
        }
    }
}
