/*
 * Creates a brief, almost stationary strike area in front of a shooter. On each update it drifts
 * along the shooter's heading, ages, and where f_46443_ is false hits every overlapping entity
 * other than the owner that passes m_5603_. Damage is a fraction of the owner's f_22281_
 * attribute, raised by the f_44983_ enchantment level on the main-hand item. It uses a short stun,
 * low impact and the owner's own m_21230_ value as armor negation. When the main-hand item is
 * MideVoModItems.WUSONG, the hit instead punctures guard and applies no stun. The entity removes
 * itself after EXPIRE_TIME updates or when m_19749_ returns null.
 */
package com.midevo.littlesun.entity.FrozenNaraka;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;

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

public class InstantDraw extends Projectile {
	private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(InstantDraw.class, EntityDataSerializers.f_135029_);
    /**
     * With age pre-incremented and compared using >, targets are hit on updates 1 to 4 and the
     * entity is removed on the fifth.
     */
    private static final int EXPIRE_TIME = 4;
    private static final float RADIUS = 4.0F;
    /**
     * Length of the velocity set by shoot, so the 4-wide box barely moves during its short life.
     */
    private static final double SPEED = 0.001D;
    
    /**
     * Gains each damaged entity once; it does not stop an entity from being hit again on later
     * updates.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    /**
     * Filled only by the shooter constructors; when it stays null, the first candidate target in
     * the loop removes the entity.
     */
    private LivingEntity owner;
    public int animationTime;
    
    public InstantDraw(EntityType<? extends InstantDraw> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }
    
    public InstantDraw(Level levelIn, LivingEntity shooter) {
        this(MideVoEntities.INSTANT_DRAW.get(), levelIn, shooter);
    }
    
    public InstantDraw(EntityType<? extends InstantDraw> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());
        float yawRad = (float) Math.toRadians(shooter.m_146908_());
        float pitchRad = (float) Math.toRadians(shooter.m_146909_());
        // Shooter angles are converted to radians and passed with no extra rotation, so yaw 0 and
        // pitch 0 give velocity (0.001, 0, 0).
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
     * ry sets the heading in the XZ plane and rz the elevation: direction (cos ry cos rz, sin rz,
     * sin ry cos rz). A non-zero rx then rotates X and Z, e.g. rx = π/2 turns (1,0,0) into
     * (0,0,1), before scaling to SPEED.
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
        // Moves by the stored velocity each update, after forcing f_19794_ true again.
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
        	// Gathers entities overlapping the current box, excluding this entity, filtered by
        	// m_5603_; collecting into a Set removes repeats.
        	Set<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_())
        		    .stream()
        		    .filter(target -> this.m_5603_(target))
        		    .collect(Collectors.toSet());

        	for (Entity entity : entities) {
        		if (owner == null) {
                    this.m_146870_();
                    return;
                }
        		
        		// The owner is skipped even when it overlaps the box.
        		if (entity == owner) continue;
        		
        	    if (entity instanceof LivingEntity livingEntity) {
        	    	ItemStack heldItem = owner.m_21205_();
        	        // The level is read from the main-hand item and is 0 when that item lacks the
        	        // enchantment.
        	        int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, heldItem);
                    EpicFightDamageSource epicDamage = new EpicFightDamageSource(owner.m_9236_().m_269111_()
                        .m_269333_(owner).m_269150_(), owner, owner, owner.m_20182_());
                    // The short stun is the default, and the WUSONG branch below overrides it.
                    epicDamage.setStunType(StunType.SHORT);
                    // The held item is checked again here, and a match adds guard puncture and
                    // changes the stun to NONE.
                    if (owner.m_21205_().m_41720_() == MideVoModItems.WUSONG.get()) {
                    	epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                    	epicDamage.setStunType(StunType.NONE);
                    }
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(0.2F);
                    // Armor negation equals the owner's m_21230_ value, with no bonus added.
                    epicDamage.setBaseArmorNegation((float)owner.m_21230_());
        	    	if (livingEntity != owner) {
        	    		double attack = owner.m_21133_(Attributes.f_22281_);
        	    	    // Example: attack 10 with enchantment level 2 gives 10 * 0.3 * 1.2 = 3.6.
        	    	    float damage = (float)attack * 0.3F * (1.0F + sweepingLevel * 0.1F);
        	    	    livingEntity.m_6469_(epicDamage, damage);
        	    	    if (!victims.contains(entity)) {
        	    	         victims.add(entity);
        	    	    }
        	    	    // A hit sound plays at each damaged entity's block position, once per
        	    	    // entity per update.
        	    	    this.m_9236_().m_5594_(null, livingEntity.m_20183_(), 
        	    	    		EpicFightSounds.BLADE_HIT.get(), 
        	    	    		SoundSource.BLOCKS, 10.0F, 1.0F);
        	    	}
        	    }
            }
        }
    }
    
    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // Recomputes dimensions whenever the synched angle changes, before the parent handles the
        // update.
        if (DATA_ANGLE.equals(data)) {
            this.m_6210_();
        }

        super.m_7350_(data);
    }
    
    @Override
    public EntityDimensions m_6972_(Pose poseIn) {
        // Fixed box of width RADIUS (4) and height 4, whatever the pose.
        return EntityDimensions.m_20395_(RADIUS, 4.0F);
    }
}
