/*
 * Runs a short-lived area effect whose timing comes from a synced lifespan counter compared
 * against a synced start delay. Size, damage, HP damage, lifespan and delay are kept in synched
 * entity data, so the client's effects read the same values the server sets. The caster is held
 * both as a live reference and as a UUID, so it can be saved and found again after loading. On the
 * client, fixed warmup steps play a ring, a sound with a storm particle, and a run of spark
 * particles; on the server the entity removes itself once warmup passes 20. A size change resizes
 * the hitbox without moving the entity.
 */
package com.midevo.littlesun.entity.cataclysm.LightningStorm;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.particle.LightningStormParticle;
import com.github.L_Ender.cataclysm.client.particle.Options.LightningParticleOptions;
import com.github.L_Ender.cataclysm.client.particle.Options.RingParticleOptions;
import com.github.L_Ender.cataclysm.init.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class LightningStorm  extends Entity {
    public static final int STRIKE = 10;
    /**
     * These float and int entries get their defaults in m_8097_, which must run before any getter
     * or setter uses them.
     */
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(LightningStorm.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HPDAMAGE = SynchedEntityData.m_135353_(LightningStorm.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(LightningStorm.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> LIFESPAN = SynchedEntityData.m_135353_(LightningStorm.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DELAY = SynchedEntityData.m_135353_(LightningStorm.class, EntityDataSerializers.f_135028_);
    private List<Entity> list = new ArrayList<>();
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    public LightningStorm(EntityType<? extends LightningStorm> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Yaw arrives in radians and is stored in degrees, so π/2 becomes 90. Size goes through
     * setSize, so it is clamped to the range 1 to 5.
     */
    public LightningStorm(Level worldIn, double x, double y, double z, float rotationRadians, int delay, float damage, float Hpdamage, LivingEntity casterIn,float size) {
        this( MideVoEntities.LIGHTNING_STORM.get(), worldIn);
        setDelay(delay);
        setCaster(casterIn);
        setDamage(damage);
        setHpDamage(Hpdamage);
        m_146922_(rotationRadians * (180F / (float)Math.PI));
        this.m_6034_(x, y , z);
        setSize(size);
    }
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
    @Override
    protected void m_8097_() {

        // Every default is zero, so the box from m_6972_ is 0 by 0 until setSize runs on the
        // server and the value is synced.
        this.f_19804_.m_135372_(DAMAGE, (float) 0);
        this.f_19804_.m_135372_(HPDAMAGE, (float) 0);
        this.f_19804_.m_135372_(SIZE, 0.0F);
        this.f_19804_.m_135372_(LIFESPAN, 0);
        this.f_19804_.m_135372_(DELAY, 0);
    }
    public int getLifespan() {
        return this.f_19804_.m_135370_(LIFESPAN);
    }
    public void setLifespan(int lifespan) {
        this.f_19804_.m_135381_(LIFESPAN, lifespan);
    }
    public int getDelay() {
        return this.f_19804_.m_135370_(DELAY);
    }
    public void setDelay(int delay) {
        this.f_19804_.m_135381_(DELAY, delay);
    }
    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }
    public void setSize(float size) {
        // Only the server writes SIZE, and the client receives the clamped value through sync. For
        // example, 8 is stored as 5 and 0.5 as 1. A call made on the client has no effect.
        if(!this.m_9236_().f_46443_){
            this.m_20088_().m_135381_(SIZE,Mth.m_14036_(size, 1, 5));
        }
    }
    public void setCaster(@Nullable LivingEntity caster) {
        this.owner = caster;
        this.ownerUUID = caster == null ? null : caster.m_20148_();

    }
    @Nullable
    public LivingEntity getCaster() {
        // The owner is looked up from the UUID only on a ServerLevel. If no living entity has that
        // UUID, the result stays null and the lookup is tried again on the next call.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }
        return this.owner;
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }
    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DAMAGE, damage);
    }
    public float getHpDamage() {
        return this.f_19804_.m_135370_(HPDAMAGE);
    }
    public void setHpDamage(float damage) {
        this.f_19804_.m_135381_(HPDAMAGE, damage);
    }
    public boolean m_6783_(double distance) {
        // The argument is checked against the squared limit, so it is a squared distance. At view
        // scale 1 the entity renders while that value is below 4096, which is 64 blocks.
        double limit = 64.0D * this.m_20150_();
        return distance < limit * limit;
    }
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // A SIZE change, whether set locally or received through sync, recomputes the bounding
        // box.
        if (SIZE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }
    @Override
    public void m_6210_() {
        // The position is saved before super and restored after it, so recomputing the dimensions
        // does not shift the entity.
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        super.m_6210_();
        this.m_6034_(x, y, z);
    }
    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }
    public EntityDimensions m_6972_(Pose pose) {
        // The box scales with size: size 2 gives 2 wide by 3.5 tall, and the clamp caps it at 5 by
        // 8.75.
        return EntityDimensions.m_20395_(1.0f * getSize(),1.75F*getSize());
    }
    public void m_8119_() {
        super.m_8119_();
        //塞一个生存时间上去
        this.setLifespan(getLifespan() + 1);
        // The lifespan is incremented first, so with delay 5 warmup reaches 2 at lifespan 7.
        // Warmup is negative during the delay, so no step fires then.
        int warmup = this.getLifespan() - this.getDelay();
        if (this.m_9236_().f_46443_) {
            if (warmup == 2) {
                // A ring effect plays two ticks after the delay ends, with a size argument of six
                // times the entity size.
                this.m_9236_().m_7106_(new RingParticleOptions(0, (float) (0.5F * Math.PI), 20, 99, 194, 201, 1, this.getSize() * 6, false, 1),this.m_20185_(),this.m_20186_()+0.3F,this.m_20189_(),0.0,0.0,0.0);
            }

            // One spark fires on each odd warmup from 11 to 29, ten sparks in total.
            for (int i = 11; i < 30; i += 2) {
                if (warmup == i) {
                    smolder(1);
                }
            }

            if (warmup == 10) {
                // The sound plays only when m_20067_ is false. Its pitch varies randomly between
                // 0.85 and 1.05.
                if(!this.m_20067_())
                {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.EMP_ACTIVATED.get(), m_5720_(), 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F, false);
                }
                double tx = this.m_20185_();
                // The storm particle is placed size + 0.03 above the base, which is 2.03 blocks up
                // at size 2.
                double ty = this.m_20186_()+getSize()+0.03;
                double tz = this.m_20189_();
                this.m_9236_().m_7107_(new LightningStormParticle.StormData(this.getSize()),tx,ty,tz,0.0D,0.0D,0.0D);
            }
        } else {
            //伤害逻辑
            if (warmup == 11 || warmup == 12 || warmup == 13 || warmup == 14 ) {
                this.damageEntityLivingBaseNearby(0.1);
            }

            // The server removes the entity on the first tick where warmup reaches 21. With delay
            // 5 that happens at lifespan 26.
            if (warmup > 20) {
                m_146870_();
            }
        }
    }
    public void damageEntityLivingBaseNearby(double range) {
        AABB aabb = m_20191_().m_82400_(range);
        AABB bottomAABB = new AABB(aabb.f_82288_, m_20186_() - 0.1, aabb.f_82290_, aabb.f_82291_, aabb.f_82292_, aabb.f_82293_);
    }
    private void damage(LivingEntity  Hitentity) {
        LivingEntity owner = this.getCaster();
        if (Hitentity.m_6084_() && !Hitentity.m_20147_() && Hitentity != owner && !list.contains(Hitentity)) {
            if (owner == null) {
                Hitentity.m_6469_( this.m_269291_().m_269425_(),this.getDamage());
            }  else if (!owner.m_7307_(Hitentity) && !Hitentity.m_7307_(owner) ) {

                EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                        owner.m_9236_().m_269111_().m_269075_((Player) owner).m_269150_(),
                        (Player) owner,
                        (Player) owner,
                        Hitentity.m_20182_()
                );
                epicDamage.setStunType(StunType.NONE);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(0.001f);
                epicDamage.setBaseArmorNegation(50f);
                epicDamage.addRuntimeTag(DamageTypeTags.f_268725_);
                Hitentity.m_6469_(epicDamage, this.getDamage()+Hitentity.m_21233_()*this.getHpDamage());
                list.add(Hitentity);
                }
            }
    }


    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
    }

    private void smolder(int num) {
        for(int i = 0; i < num; ++i) {
            // Each spark starts at a random point within 0.7 of the centre, 0.1 above the base. It
            // moves outward along that same angle at 0.25 × size, which is 0.5 at size 2, and
            // rises at a random speed up to 0.8.
            float range = 0.25F * this.getSize();
            float angle = (float)(this.f_19796_.m_188501_() * 2.0F * Math.PI);
            float radius = this.f_19796_.m_188501_() * 0.7F;
            float offsetX = radius * Mth.m_14089_(angle);
            float offsetZ = radius * Mth.m_14031_(angle);
            float speedY = this.f_19796_.m_188501_() * 0.8F;
            float speedX = range * Mth.m_14089_(angle);
            float speedZ = range * Mth.m_14031_(angle);
            this.m_9236_().m_7106_(new LightningParticleOptions(99, 194, 201), this.m_20185_() + (double)offsetX, this.m_20186_() + 0.1, this.m_20189_() + (double)offsetZ, (double)speedX, (double)speedY, (double)speedZ);
        }
    }

    protected void m_7380_(CompoundTag compound) {
        // These keys must match the ones read in m_7378_. The Owner entry is written only when a
        // UUID exists.
        compound.m_128405_("lifespan", this.getLifespan());
        compound.m_128405_("delay", this.getDelay());
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }
        compound.m_128350_("damage",this.getDamage());
        compound.m_128350_("Hpdamage",this.getHpDamage());
        compound.m_128350_("size",this.getSize());
    }

    protected void m_7378_(CompoundTag compound) {
        this.setLifespan(compound.m_128451_("lifespan"));
        this.setDelay(compound.m_128451_("delay"));
        // Only the UUID is restored here, and the live owner is found later by getCaster. The size
        // passes through setSize again, so a loaded value is re-clamped on the server.
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
        this.setDamage(compound.m_128457_("damage"));
        this.setHpDamage(compound.m_128457_("Hpdamage"));
        this.setSize(compound.m_128457_("size"));
    }
}
