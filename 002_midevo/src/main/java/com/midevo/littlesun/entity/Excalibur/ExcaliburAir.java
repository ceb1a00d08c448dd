/*
 * Fires a small, slow slash with no gravity that passes through blocks and cuts the living
 * entities it overlaps again and again for 30 ticks. The shooter constructor aims it along the
 * shooter's yaw and pitch at 0.2 blocks per tick. Each tick moves it and advances its age. On the
 * server it then hurts overlapping targets with an Epic Fight long-stun source scaled by the
 * owner's attack damage and Sweeping Edge level. Here victims only sets the timing of hits:
 * targets are not filtered out by it, and each hit also plays a blade sound at the target.
 */
package com.midevo.littlesun.entity.Excalibur;

import com.midevo.evvirex.init.MideVoEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class ExcaliburAir extends Projectile {
    private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(ExcaliburAir.class, EntityDataSerializers.f_135029_);

    /**
     * Hits are checked on ticks 1 to 30, so repeat hits can land at ages 5, 10, and so on up to
     * 30.
     */
    private static final int EXPIRE_TIME = 30;
    /**
     * Used as both width and height, which gives a 4×4×4 box.
     */
    private static final float RADIUS = 4F;
    /**
     * About 6 blocks over the lifetime.
     */
    private static final double SPEED = 0.2D;

    /**
     * Records each hit. It only separates first hits from repeat hits, because the candidate
     * filter below ignores it.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    private LivingEntity owner;

    public int animationTime;

    public ExcaliburAir(EntityType<? extends ExcaliburAir> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19794_ = true;

    }

    public ExcaliburAir(Level levelIn, LivingEntity shooter) {
        this(MideVoEntities.EXCALIBUR_AIR.get(), levelIn, shooter);
    }

    /**
     * Aims along the shooter's yaw and pitch in radians and stores the owner whose attack, armor
     * and held item shape each hit.
     */
    public ExcaliburAir(EntityType<? extends ExcaliburAir> entityType, Level levelIn, LivingEntity shooter) {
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
     * Same direction math as the other slashes. Yaw 0 and pitch 0 give a velocity of (0.2,0,0).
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
     * Moves and ages on both sides, discards on expiry or a lost owner, and on the server strikes
     * overlapping targets.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        this.animationTime++;
        this.f_19794_ = true;  // Keep passing through blocks
        // Moving before the age test means the slash also moves on its removal tick.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Handle expiration and invalid owner
        if (++this.age > EXPIRE_TIME) {
            this.m_146870_();
            return;
        }

        if (this.m_19749_() == null) {
            this.m_146870_();
            return;
        }

        // Server-side logic
        if (!this.m_9236_().f_46443_) {
            // Candidates include entities already hit. Whether to strike one is decided per entity
            // below.
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_())
                    .stream()
                    .filter(target -> this.m_5603_(target))
                    .collect(Collectors.toSet())) {

                if (this.owner == null) {
                    this.m_146870_();
                    return;
                }

                // New targets are hit at once, earlier victims every 5 ticks
                if (entity != this.owner && (!victims.contains(entity) || age % 5 == 0) && entity instanceof LivingEntity livingEntity) {
                    ItemStack heldItem = this.owner.m_21205_();
                    if (heldItem == null) {
                        continue;
                    }

                    // Sweeping Edge level of the held item, or 0 without it. Each level adds 10%
                    // to the damage.
                    int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, heldItem);



                    // Unlike the other slashes, the source position is the owner's position, not
                    // the target's.
                    var epicDamage = new EpicFightDamageSource(
                            this.owner.m_9236_()
                                    .m_269111_()              // Damage sources
                                    .m_269333_(this.owner)     // Mob attack by the owner
                                    .m_269150_(),              // Its damage type
                            this.owner,
                            this.owner,
                            this.owner.m_20182_()
                    );
                    // Uses a LONG stun with impact 1. The armor negation equals the owner's
                    // current armor points.
                    epicDamage.setStunType(StunType.LONG);
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(1.0f);
                    epicDamage.setBaseArmorNegation(this.owner.m_21230_());
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);

                    if (livingEntity != this.owner) {
                        double attack = this.owner.m_21133_(Attributes.f_22281_);
                        // The damage is owner attack × 0.6 × (1 + 0.1 × sweep). Example: attack 10
                        // with sweep 3 gives 10 × 0.6 × 1.3 = 7.8, and sweep 0 gives 6.
                        float damage = (float) attack * 0.6f * (1.0f + sweepingLevel * 0.1f);


                        // If the held item's tag has imbueType "flame", hurt is called one extra
                        // time with the same source and amount before the unconditional call. Any
                        // other value, a missing key or no tag gives a single call.
                        CompoundTag tag = heldItem.m_41783_();
                        if (tag != null && tag.m_128441_("imbueType")) {
                            String imbueType = tag.m_128461_("imbueType");
                            if (imbueType.equals("flame"))
                                livingEntity.m_6469_(epicDamage, damage);
                        }
                        livingEntity.m_6469_(epicDamage, damage);

                        // The target is recorded on every hit, so a later tick treats it as a
                        // repeat target and re-hits it only when age is a multiple of 5.
                        this.victims.add(entity);

                        // Play impact sound
                        this.m_9236_().m_5594_(null, livingEntity.m_20183_(), EpicFightSounds.BLADE_HIT.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
                    }
                }
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        if (DATA_ANGLE.equals(data)) this.m_6210_();
        // A changed angle makes the entity rebuild its bounding box from m_6972_ before the base
        // handler runs.
        super.m_7350_(data);
    }

    public EntityDimensions m_6972_(Pose pose) {
        // Returns the same cube for every pose, so the hit area does not depend on the synced
        // angle.
        return EntityDimensions.m_20395_(RADIUS, RADIUS);
    }
}
