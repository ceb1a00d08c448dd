/*
 * A rune that, on the server, counts its delay down once per tick and, inside a fixed window after
 * the delay runs out, damages living entities overlapping its slightly widened bounding box. The
 * damage is credited to the caster through an Epic Fight damage source. The caster is skipped, and
 * a per-rune list stops any entity from being hit twice.
 */
package com.midevo.littlesun.entity.cataclysm.VoidRune;

import com.midevo.evvirex.init.MideVoEntities;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class VoidRune extends Void_Rune_Entity{
    private int warmupDelayTicks;
    private int lifeTicks;

    private List<Entity> victims;

    public VoidRune(EntityType<? extends VoidRune> entity, Level level) {
        super(entity, level);
    }

    public VoidRune(Level worldIn, double x, double y, double z, float yRot, int delay, float damage, LivingEntity casterIn) {
        this(MideVoEntities.VOID_RUNE.get(), worldIn);
        victims = new ArrayList<>();
        warmupDelayTicks = delay;
        this.setCaster(casterIn);
        this.setDamage(damage);
        // The incoming yaw is in radians and is converted to degrees before being applied.
        this.m_146922_(yRot * (180F / (float)Math.PI));
        this.m_6034_(x,y,z);
        lifeTicks = 34;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        prevactivateProgress = activateProgress;

        if (!m_9236_().f_46443_) {
            // The type-only constructor leaves the list unset, so it is created here on the first
            // server tick.
            if(victims == null){
                victims = new ArrayList<>();
            }

            warmupDelayTicks--;
            lifeTicks--;

            LivingEntity owner = this.getCaster();

            // Each entity inside the rune is hit at most once while the rune is active
            if (owner != null && warmupDelayTicks < -10 && warmupDelayTicks > -30) {
                // Only the horizontal extent is widened, by 0.3 on each side; the vertical extent
                // is unchanged.
                for (LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.3D, 0D, 0.3D))) {
                    EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                            owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                            owner,
                            owner,
                            owner.m_20182_());
                    epicDamage.setStunType(StunType.NONE);
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(0);
                    // Half armor negation, no stun and no impact, plus tags that ignore dodges and
                    // pierce guards.
                    epicDamage.setBaseArmorNegation(50);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);

                    if(owner != livingentity && !victims.contains(livingentity)){
                        livingentity.m_6469_(epicDamage, getDamage());
                        victims.add(livingentity);
                    }
                }
            }
        }
    }
}
