/*
 * Creates a brief, almost stationary hit area in front of a shooter. It copies the shooter's yaw
 * and pitch, gets a tiny velocity along that heading, and on each update moves and ages. Where
 * f_46443_ is false, it damages every overlapping entity that passes m_5603_, except the owner.
 * The Epic Fight damage source uses a long stun, guard puncture and dodge bypass. The amount
 * scales with the owner's f_22281_ attribute, the f_44983_ enchantment level on the held item and
 * the owner's missing health. The entity removes itself after EXPIRE_TIME updates or once m_19749_
 * returns null.
 */
package com.midevo.littlesun.entity.FrozenNaraka;

import com.midevo.evvirex.init.MideVoEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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

public class FrozenNarakaSkill extends Projectile {
	private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(FrozenNarakaSkill.class,
			EntityDataSerializers.f_135029_);
	/**
	 * age is pre-incremented and compared with >, so the damage pass runs on updates 1 to 4 and
	 * the fifth update removes the entity.
	 */
	private static final int EXPIRE_TIME = 4;
	private static final float RADIUS = 6.0F;
	/**
	 * shoot scales the unit direction to this length, so the area drifts only 0.001 per update.
	 */
	private static final double SPEED = 0.001D;

	/**
	 * Each damaged entity is added once; an entity overlapping on several updates is still damaged
	 * on each of them.
	 */
	private List<Entity> victims = new ArrayList<>();
	private int age;
	private LivingEntity owner;
	public int animationTime;

	public FrozenNarakaSkill(EntityType<? extends FrozenNarakaSkill> entityType, Level level) {
		super(entityType, level);
		this.m_20242_(true);
		this.f_19794_ = true;
	}

	public FrozenNarakaSkill(Level levelIn, LivingEntity shooter) {
		this(MideVoEntities.FROZEN_NARAKA_SKILL.get(), levelIn, shooter);
	}

	public FrozenNarakaSkill(EntityType<? extends FrozenNarakaSkill> entityType, Level levelIn, LivingEntity shooter) {
		this(entityType, levelIn);
		this.m_5602_(shooter);
		this.m_146922_(shooter.m_146908_());
		this.m_146926_(shooter.m_146909_());
		// Yaw and pitch go to shoot in radians with no extra rotation: yaw 0 and pitch 0 give
		// direction (1,0,0).
		float yawRad = (float) Math.toRadians(shooter.m_146908_());
		float pitchRad = (float) Math.toRadians(shooter.m_146909_());
		this.shoot(0.0F, yawRad, pitchRad);
		this.owner = shooter;
		this.f_19794_ = true;
	}

	public float getAngle() {
		return this.m_20088_().m_135370_(DATA_ANGLE);
	}

	public void setAngle(float angle) {
		this.m_20088_().m_135381_(DATA_ANGLE, Float.valueOf(angle));
	}

	/**
	 * ry turns the heading in the XZ plane and rz sets elevation, giving (cos ry cos rz, sin rz,
	 * sin ry cos rz). rx then rotates that in XZ, so ry = 0, rz = 0, rx = π/2 turns (1,0,0) into
	 * (0,0,1).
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
		// Moves by the stored velocity every update, with f_19794_ forced true beforehand.
		this.m_6478_(MoverType.SELF, this.m_20184_());

		if (++this.age > EXPIRE_TIME) {
			this.m_146870_();
			return;
		}

		if (this.m_19749_() == null) {
			this.m_146870_();
			return;
		}

		if (!this.m_9236_().f_46443_) {
			// Entities overlapping the current bounding box, other than this one, kept only if
			// m_5603_ accepts them; the Set drops duplicates.
			Set<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_()).stream()
					.filter(target -> this.m_5603_(target)).collect(Collectors.toSet());

			for (Entity entity : entities) {
				// owner is set only by the shooter constructors, so an instance built with the
				// two-argument constructor is removed at its first candidate target.
				if (owner == null) {
					this.m_146870_();
					return;
				}

				if (entity == owner)
					continue;

				if (entity instanceof LivingEntity livingEntity) {
					ItemStack heldItem = owner.m_21205_();
					int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_,
							heldItem);
					EpicFightDamageSource epicDamage = new EpicFightDamageSource(owner.m_9236_().m_269111_()
							.m_269333_(owner).m_269150_(), owner, owner, owner.m_20182_());
					epicDamage.setStunType(StunType.LONG);
					epicDamage.setBasicAttack(false);
					epicDamage.setBaseImpact(0.5F);
					// Armor negation is the owner's m_21230_ value plus 10.
					epicDamage.setBaseArmorNegation((float) owner.m_21230_() + 10.0F);
					epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
					epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
					if (livingEntity != owner) {
						double attack = owner.m_21133_(Attributes.f_22281_);
						double health = owner.m_21223_();
						double maxHealth = owner.m_21233_();
						// Example: attack 10, enchantment level 3, max health 20, health 12 gives
						// 10 * 1.6 + 1.5 * 8 * 0.008 = 16 + 0.096 = 16.096.
						float damage = (float) attack * 1.0F * (1.0F + sweepingLevel * 0.2F)
								+ (float) (1.5D * (maxHealth - health) * (0.005D + sweepingLevel * 0.001D));
						livingEntity.m_6469_(epicDamage, damage);
						if (!victims.contains(entity)) {
							victims.add(entity);
						}
						this.m_9236_().m_5594_(null, livingEntity.m_20183_(),
								EpicFightSounds.BLADE_HIT.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
					}
				}
			}
		}
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> data) {
		if (DATA_ANGLE.equals(data)) {
			// A change to the synched angle makes the size be recomputed through m_6972_.
			this.m_6210_();
		}
		super.m_7350_(data);
	}

	@Override
	public EntityDimensions m_6972_(Pose poseIn) {
		// Fixed box of width RADIUS (6) and height 4, whatever the pose.
		return EntityDimensions.m_20395_(RADIUS, 4.0F);
	}
}
