/*
 * Places a strike zone with no gravity along the shooter's facing. The zone barely moves, lasts
 * 100 ticks, and damages each non-player living entity inside it once. The shooter constructor
 * sets the owner and a tiny velocity through shoot. Each tick moves the zone and advances its age.
 * On the server it then hurts new targets with an Epic Fight damage source that neutralizes. The
 * damage is a flat 50 plus two health-based terms, and victims keeps struck targets from being hit
 * again.
 */
package com.midevo.littlesun.entity.Excalibur;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.util.AvalonCurioHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class Excalibur2 extends Projectile {
    private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(Excalibur2.class, EntityDataSerializers.f_135029_);

    /**
     * Hits are checked on ticks 1 to 100, and age 101 discards the entity.
     */
    private static final int EXPIRE_TIME = 100;
    /**
     * Width of the hitbox. m_6972_ pairs it with a height of 40.
     */
    private static final float RADIUS = 10F;
    /**
     * At 0.001 blocks per tick over 101 moves, the zone drifts only about a tenth of a block.
     */
    private static final double SPEED = 0.001D;

    /**
     * Each non-player target is handled once. Players are never added, so they stay candidates
     * every tick without being hurt.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    private LivingEntity owner;

    public int animationTime;

    public Excalibur2(EntityType<? extends Excalibur2> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19794_ = true;  // Pass through blocks

    }

    public Excalibur2(Level levelIn, LivingEntity shooter) {
        this(MideVoEntities.EXCALIBUR2.get(), levelIn, shooter);
    }

    /**
     * Aims along the shooter's yaw and pitch in radians with no extra turn, then records the owner
     * that the damage formula relies on.
     */
    public Excalibur2(EntityType<? extends Excalibur2> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());

        float yawRad = (float) Math.toRadians(shooter.m_146908_());
        float pitchRad = (float) Math.toRadians(shooter.m_146909_());
        this.shoot(0f, yawRad, pitchRad);
        this.owner = shooter;
        this.f_19794_ = true;
    }

    public float getAngle() {
        return this.m_20088_().m_135370_(DATA_ANGLE);
    }

    public void setAngle(float angle) {

        this.m_20088_().m_135381_(DATA_ANGLE, angle);
    }

    /**
     * Uses the same yaw/pitch direction math as the fast slash. Yaw 0 and pitch 0 give a velocity
     * of (0.001,0,0).
     */
    public void shoot(float rx, float ry, float rz) {
        double dirX = Math.cos(ry) * Math.cos(rz);
        double dirY = Math.sin(rz);
        double dirZ = Math.sin(ry) * Math.cos(rz);

        if (rx != 0.0F) {
            double tempX = dirX;
            double tempZ = dirZ;
            dirX = tempX * Math.cos(rx) - tempZ * Math.sin(rx);
            dirZ = tempX * Math.sin(rx) + tempZ * Math.cos(rx);
        }

        Vec3 direction = new Vec3(dirX, dirY, dirZ).m_82541_();
        this.m_20256_(direction.m_82490_(SPEED));
    }

    public int getExpireTime(Entity entity) {
        return EXPIRE_TIME;
    }

    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ANGLE, 0F);
    }

    /**
     * Moves and ages on both sides. A tick that neither expires nor loses the owner then runs the
     * damage pass on the server.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        this.animationTime++;
        this.f_19794_ = true;  // Keep passing through blocks
        // Movement comes before the age test, so the zone also moves on its removal tick.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Handle expiration and invalid owner
        if (++this.age > EXPIRE_TIME) {
            this.m_146870_();
            return;
        }

        // An owner that cannot be resolved discards the zone before any damage pass.
        if (this.m_19749_() == null) {
            this.m_146870_();
            return;
        }

        // Server-side logic
        if (!this.m_9236_().f_46443_) {
            // Candidates are the overlapping entities that m_5603_ accepts and that are not in
            // victims.
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_())
                    .stream()
                    .filter(target -> this.m_5603_(target) && !this.victims.contains(target))
                    .collect(Collectors.toSet())) {

                // With no overlapping candidates, a null owner field does not end the zone here.
                if (this.owner == null) {
                    this.m_146870_();
                    return;
                }

                if (entity != this.owner && entity instanceof LivingEntity livingEntity) {
                    ItemStack heldItem = this.owner.m_21205_();
                    // Sweeping Edge level of the owner's main-hand item, or 0 without it. It feeds
                    // both health-based terms.
                    int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, heldItem);



                    var epicDamage = new EpicFightDamageSource(
                            this.owner.m_9236_()
                                    .m_269111_()              // Damage sources
                                    .m_269333_(this.owner)     // Mob attack by the owner
                                    .m_269150_(),              // Its damage type
                            this.owner,
                            this.owner,
                            livingEntity.m_20182_()
                    );
                    // Uses the NEUTRALIZE stun. This zone applies no immunity effect or knock
                    // animation.
                    epicDamage.setStunType(StunType.NEUTRALIZE);
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(5.0f);
                    epicDamage.setBaseArmorNegation(70.0f);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);

                    // Players inside the zone are skipped entirely: they get no damage and no
                    // entry in victims.
                    if (livingEntity != this.owner && !(livingEntity instanceof Player)) {
                        float maxHealth = livingEntity.m_21233_();
                        float health = livingEntity.m_21223_();
                        // The total is a flat 50, plus (2+sweep)×0.5% of max health, plus
                        // (5+sweep)% of missing health. Example: max 100, health 60 and sweep 0
                        // give 50 + 1 + 2 = 53. With sweep 3 the total is 50 + 2.5 + 3.2 = 55.7.
                        float damage = 50f + 0.005f * (2 + sweepingLevel) * maxHealth + (maxHealth - health) * 0.01f * (5 + sweepingLevel);


                        if (!AvalonCurioHelper.hasAvalonEquipped(livingEntity)) {
                            livingEntity.m_6469_(epicDamage, damage);
                        }

                        // The target is recorded even when Avalon blocked the damage.
                        this.victims.add(entity);
                    }
                }
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // An angle update makes the entity rebuild its bounding box from m_6972_ before the base
        // handler runs.
        if (DATA_ANGLE.equals(data)) this.m_6210_();
        super.m_7350_(data);
    }

    public EntityDimensions m_6972_(Pose pose) {
        // Returns 10 wide and 40 tall for every pose.
        return EntityDimensions.m_20395_(RADIUS, 40f);
    }
}
