/*
 * Moves a short-lived 3-by-3 projectile forward at a fixed speed and, where f_46443_ is false,
 * damages each entity it overlaps once. Damage scales with the owner's m_21233_ minus m_21223_ and
 * an attack attribute. The shooter constructor copies the shooter's rotation and turns it into a
 * velocity through shoot. Each m_8119_ call then moves, ages and checks the entity before scanning
 * for victims. The victims list persists across calls, so an entity already hit is filtered out of
 * later scans.
 */
package com.midevo.littlesun.entity.TachiSlash;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoSoundInit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class TachiSlash extends Projectile {
    /**
     * Both angles live in synced entity data, get zero defaults in m_8097_, and are read or
     * written only through the getters and setters below.
     */
    private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(
            TachiSlash.class,
            EntityDataSerializers.f_135029_
    );
    private static final EntityDataAccessor<Float> DATA_ANGLE2 = SynchedEntityData.m_135353_(
            TachiSlash.class,
            EntityDataSerializers.f_135029_
    );

    /**
     * Lifetime check: age is pre-incremented before comparing, so the eighth m_8119_ call makes
     * age 8 and ends the entity after it has moved eight times.
     */
    private static final int EXPIRE_TIME = 7;
    private static final float RADIUS = 3.0F;
    private static final double SPEED = 0.8;

    /**
     * Never cleared, so each entity is damaged at most once by a given projectile.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    private LivingEntity owner;
    /**
     * Counts every m_8119_ call, including the one that ends the entity; it is not kept in synced
     * data.
     */
    public int animationTime;

    public TachiSlash(EntityType<? extends TachiSlash> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public TachiSlash(Level levelIn, LivingEntity shooter) {
        this(MideVoEntities.TACHI_SLASH.get(), levelIn, shooter);
    }

    /**
     * Copies the shooter's two rotation values onto this entity, then converts them from degrees
     * to radians for shoot; rx is passed as 0, so shoot skips its extra turn.
     */
    public TachiSlash(EntityType<? extends TachiSlash> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());

        float yawRad = (float) Math.toRadians(shooter.m_146908_());
        float pitchRad = (float) Math.toRadians(shooter.m_146909_());

        this.shoot(0.0F, yawRad, pitchRad);
        this.owner = shooter;
        this.f_19794_ = true;
    }

    public float getAngle() {
        return this.m_20088_().m_135370_(DATA_ANGLE);
    }

    public float getAngle2() {
        return this.m_20088_().m_135370_(DATA_ANGLE2);
    }

    public void setAngle(float angle) {
        this.m_20088_().m_135381_(DATA_ANGLE, angle);
    }

    public void setAngle2(float angle) {
        this.m_20088_().m_135381_(DATA_ANGLE2, angle);
    }

    /**
     * Builds a unit direction from ry as the horizontal angle and rz as the vertical one, then
     * sets velocity to that direction times SPEED. For ry = 0 and rz = 0 the direction is (1, 0,
     * 0), giving a velocity of (0.8, 0, 0).
     */
    public void shoot(float rx, float ry, float rz) {
        double dirX = Math.cos(ry) * Math.cos(rz);
        double dirY = Math.sin(rz);
        double dirZ = Math.sin(ry) * Math.cos(rz);

        // A nonzero rx turns the horizontal part of the direction around the vertical axis by rx
        // radians, leaving dirY unchanged.
        if (rx != 0.0F) {
            double tempX = dirX;
            double tempZ = dirZ;

            dirX = tempX * Math.cos(rx) - tempZ * Math.sin(rx);
            dirZ = tempX * Math.sin(rx) + tempZ * Math.cos(rx);
        }

        Vec3 direction = new Vec3(dirX, dirY, dirZ).m_82541_();
        this.m_20256_(direction.m_82490_(SPEED));
    }

    /**
     * Ignores its argument and returns the fixed EXPIRE_TIME.
     */
    public int getExpireTime(Entity entity) {
        return EXPIRE_TIME;
    }

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ANGLE, 0.0F);
        this.m_20088_().m_135372_(DATA_ANGLE2, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.animationTime++;

        // Movement runs before the expiry check, so the entity still moves on the call that ends
        // it.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (++this.age > EXPIRE_TIME) {
            this.m_146870_();
            return;
        }

        // The m_19749_ value is checked here, while the owner field is checked only once a
        // candidate entity is found.
        if (this.m_19749_() == null) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_) {
            // Candidates are entities overlapping the current bounding box that m_5603_ accepts
            // and that are not yet in victims. Collecting them into a set drops duplicates.
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_())
                    .stream()
                    .filter(target -> this.m_5603_(target) && !this.victims.contains(target))
                    .collect(Collectors.toSet())) {

                if (this.owner == null) {
                    this.m_146870_();
                    return;
                }

                // The owner is skipped without being added to victims, so it is filtered again on
                // every call.
                if (entity == this.owner) {
                    continue;
                }

                // The owner is cast to Player for all three Player arguments, so the hit is
                // credited to that player.
                EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                        this.owner.m_9236_().m_269111_().m_269075_((Player) this.owner).m_269150_(),
                        (Player) this.owner,
                        (Player) this.owner,
                        entity.m_20182_()
                );
                // Epic Fight settings for this hit: no stun, not a basic attack, zero impact,
                // armor negation of 100, and the BYPASS_DODGE and GUARD_PUNCTURE runtime tags.
                epicDamage.setStunType(StunType.NONE);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(0.0F);
                epicDamage.setBaseArmorNegation(100.0F);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);

                ItemStack mainHandItem = this.owner.m_21205_();
                // Reads the level of Enchantments.f_44983_ on the owner's m_21205_ stack; it is 0
                // when absent, giving a multiplier of 0.5.
                int sweepingEdgeLevel = mainHandItem.getEnchantmentLevel(Enchantments.f_44983_);

                // The sound plays at each victim's position, so hitting three entities in one call
                // plays it three times.
                entity.m_9236_().m_6263_(
                        null,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        MideVoSoundInit.INSTANT_DRAW_NEW.get(),
                        SoundSource.PLAYERS,
                        10.0F, 1.0F
                );

                // Damage is (level + 1) * 0.5 * ((m_21233_ - m_21223_) / 10 + attribute / 3). With
                // level 0, values 20 and 10, and an attribute of 6, this gives 0.5 * (1 + 2) =
                // 1.5.
                float damage = ((sweepingEdgeLevel + 1) * 0.5F) * (
                        (this.owner.m_21233_() - this.owner.m_21223_()) / 10.0F +
                                (float) this.owner.m_21051_(Attributes.f_22281_).m_22135_() / 3.0F
                );

                entity.m_6469_(epicDamage, damage);
                // Added whatever m_6469_ returns, so a target that took no damage is still skipped
                // afterwards.
                this.victims.add(entity);
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // Only changes to the two angle keys trigger m_6210_; super is called for every key.
        if (DATA_ANGLE.equals(data) || DATA_ANGLE2.equals(data)) {
            this.m_6210_();
        }
        super.m_7350_(data);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Width and height are both RADIUS (3.0) whatever the pose.
        return EntityDimensions.m_20395_(RADIUS, RADIUS);
    }
}
