/*
 * A narrow, tall slash that flies straight along its shooter's yaw and pitch, damaging each entity
 * it overlaps at most once before it expires. It follows the same flow as MoonveilSlashHorizontal:
 * the shooter constructor stores the owner and launches the slash at SPEED, and m_8119_ moves it,
 * expires it after EXPIRE_TIME ticks, and damages new targets in its box. It hits harder and lasts
 * longer. It also applies HOLD stun and chooses its damage tags by the owner's type, with guard
 * puncture left out when the owner is a ValkyrieQueenEntity.
 */
package com.midevo.littlesun.entity.MoonveilSlash;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.compat.apotheosis.affixs.VeilAffix;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;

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

public class MoonveilSlashVertical extends Projectile {

    private static final EntityDataAccessor<Float> DATA_ANGLE =
            SynchedEntityData.m_135353_(MoonveilSlashVertical.class, EntityDataSerializers.f_135029_);

    /**
     * The slash lives 10 counted ticks, is 2.2 wide and 17 tall through m_6972_, and moves 1.7
     * blocks per tick, so it covers about 17 blocks.
     */
    private static final int EXPIRE_TIME = 10;
    private static final float RADIUS = 2.2f;
    private static final double SPEED = 1.7D;

    /**
     * Stops a target from being hit twice by one slash: the m_8119_ filter skips every entity
     * already in it.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    /**
     * Assigned only in the shooter constructor; a slash made from type and level alone ends at its
     * first damage check.
     */
    private LivingEntity owner;

    public int animationTime;

    public MoonveilSlashVertical(EntityType<? extends MoonveilSlashVertical> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public MoonveilSlashVertical(Level levelIn, LivingEntity shooter) {
        this((EntityType) MideVoEntities.MOONVEIL_SLASH_VERTICAL.get(), levelIn, shooter);
    }

    public MoonveilSlashVertical(EntityType<? extends MoonveilSlashVertical> entityType,
                                  Level levelIn, LivingEntity shooter) {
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
        return (float) this.m_20088_().m_135370_(DATA_ANGLE);
    }

    public void setAngle(float angle) {
        this.m_20088_().m_135381_(DATA_ANGLE, angle);
    }

    /**
     * The direction is a unit vector from yaw ry and pitch rz, optionally turned about the
     * vertical axis by rx, and the velocity is that vector times 1.7. Example: ry 0 and rz 0 give
     * (1, 0, 0), so the slash moves 1.7 blocks along +X each tick.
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

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ANGLE, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.animationTime++;

        this.f_19794_ = true;
        // Movement comes before the age check, so on its last tick the slash moves once more and
        // then ends.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // age 1 through 10 pass the check; the 11th call takes age to 11 and ends the slash before
        // damage is dealt.
        if (++age > EXPIRE_TIME) { this.m_146870_(); return; }

        if (this.m_19749_() == null) { this.m_146870_(); return; }

        if (!this.m_9236_().f_46443_) {
            // Only entities overlapping the current box that pass m_5603_ and are not yet recorded
            // are taken; the set removes duplicates.
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_()).stream()
                    .filter(target -> this.m_5603_(target) && !victims.contains(target))
                    .collect(Collectors.toSet())) {

                // A slash created without the shooter constructor ends here on its first
                // candidate.
                if (owner == null) { this.m_146870_(); return; }
                if (entity == owner) continue;

                ItemStack heldItem = owner.m_21205_();
                int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, heldItem);

                EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                        owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                        owner, owner, owner.m_20182_()
                );
                // HOLD stun here, against LONG on the horizontal slash; impact and armor negation
                // are the same for both slashes.
                epicDamage.setStunType(StunType.HOLD);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(2.0F);
                epicDamage.setBaseArmorNegation(100.0F);

                // BYPASS_DODGE is added either way, and GUARD_PUNCTURE only when the owner is not
                // a ValkyrieQueenEntity.
                if (owner instanceof ValkyrieQueenEntity) {
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                } else {
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                }

                if (entity != owner) {
                    float veil = VeilAffix.getVeilValue(heldItem);
                    // Example: an attribute value of 10 with sweeping level 3 and a veil of 20
                    // gives 10 × (1.3 + 0.6) × 1.2 = 22.8.
                    entity.m_6469_(epicDamage,
                            (float) owner.m_21051_(Attributes.f_22281_).m_22135_()
                                    * (1.3f + sweepingLevel * 0.2f) * (1.0f + veil / 100.0f));

                    this.m_9236_().m_5594_(null, entity.m_20183_(),
                            EpicFightSounds.BLADE_HIT.get(),
                            SoundSource.BLOCKS, 10.0F, 1.0F);
                }
                // Recorded after damage, so the next tick's filter excludes this entity for the
                // rest of the slash's life.
                victims.add(entity);
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        if (DATA_ANGLE.equals(data)) this.m_6210_();
        super.m_7350_(data);
    }

    public EntityDimensions m_6972_(Pose pose) {
        // Ignores the pose and always uses RADIUS as the width with a fixed height of 17.
        return EntityDimensions.m_20395_(RADIUS, 17.0F);
    }
}
