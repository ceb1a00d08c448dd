/*
 * A delayed blast. Where f_46443_ is false, m_8119_ does nothing beyond the parent call until
 * f_19797_ reaches FUSE. In that call it damages the living entities within RADIUS and then
 * removes itself. The damage is the owner's f_22281_ attribute, read once at blast time and shared
 * by every target.
 */
package com.midevo.littlesun.entity.cataclysm.VoidHowitzer;

import com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Void blast set off at its owner: after a 10-tick fuse it knocks down every entity within four
 * blocks except the owner, for the owner's attack damage, then is gone.
 */
public class VoidHowitzer extends Void_Howitzer_Entity {
    private static final int FUSE = 10;
    private static final double RADIUS = 4.0D;

    public VoidHowitzer(EntityType<? extends Void_Howitzer_Entity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public VoidHowitzer(EntityType<? extends Void_Howitzer_Entity> type, Level level, LivingEntity owner) {
        super(type, level, owner);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // With FUSE at 10, the blast runs on the first call where f_19797_ is 10 or more.
        if (this.m_9236_().f_46443_ || this.f_19797_ < FUSE) {
            return;
        }
        // With no living owner nothing is hit, but the entity is still removed.
        if (this.m_19749_() instanceof LivingEntity owner) {
            float damage = (float) owner.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(RADIUS))) {
                // The m_82400_ box reaches corners farther than RADIUS away, so the squared check
                // against 16 keeps the blast round.
                if (target != owner && target.m_20280_(this) <= RADIUS * RADIUS) {
                    // A new source is built for each target, so each hit carries its own runtime
                    // tag.
                    EpicFightDamageSource blast = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
                    blast.setStunType(StunType.KNOCKDOWN);
                    blast.setBasicAttack(false);
                    blast.setBaseImpact(3);
                    blast.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    target.m_6469_(blast, damage);
                }
            }
        }
        this.m_146870_();
    }
}
