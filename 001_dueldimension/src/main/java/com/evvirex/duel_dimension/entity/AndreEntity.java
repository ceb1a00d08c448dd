/*
 * Keeps a statue-like mob at one fixed yaw with zero pitch. On the first tick, m_8119_ captures
 * the current yaw, lets the parent tick run, and then calls lockFacing to write the captured yaw
 * back over every rotation field it sets. m_7380_ and m_7378_ carry the lock across saves. The
 * remaining overrides return the same fixed answers as AelviaAEntity.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 安德烈：无敌、无声、不可推动的雕像式 NPC。
 * 首个 tick 时记录自身朝向并锁定，此后身体、头部朝向保持不变，俯仰恒为 0；
 * 锁定的朝向会随存档保存。
 */
public class AndreEntity extends PathfinderMob {
    /**
     * These key names are read back in m_7378_. A tag saved under other keys fails that check, and
     * the mob re-captures its yaw on the next tick.
     */
    private static final String TAG_FACING_LOCKED = "AndreFacingLocked";
    private static final String TAG_LOCKED_YAW = "AndreLockedYaw";

    /** 是否已锁定朝向（首个 tick 记录朝向后置 true）。 */
    private boolean facingLocked = false;
    /** 锁定的朝向（水平视角角度）。 */
    private float lockedYaw = 0.0F;

    public AndreEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_21530_(); // 持久存在，不会自然消失。
        this.m_20331_(true); // 无敌。
        this.m_21530_();
        this.m_20225_(true); // 静音。
    }

    @Override
    protected void m_8099_() {
        // 雕像：不张望、不游荡，只保留浮水。
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    public void m_8119_() {
        // 首个 tick 记录当前朝向并锁定；此后姿态恒定。
        if (!this.facingLocked) {
            // Captured before the parent tick runs, so this is the yaw the mob had when it entered
            // its first tick.
            this.lockedYaw = this.m_146908_();
            this.facingLocked = true;
        }
        super.m_8119_();
        // Runs after super, so anything the parent tick changed in rotation is overwritten on
        // every tick.
        this.lockFacing();
    }

    /**
     * Writes lockedYaw to m_146922_ and to five fields, and 0.0 to m_146926_ and f_19860_. It
     * reads nothing but lockedYaw, so repeated calls give the same result.
     */
    private void lockFacing() {
        this.m_146922_(this.lockedYaw);
        this.f_19859_ = this.lockedYaw;
        this.f_20883_ = this.lockedYaw;
        this.f_20884_ = this.lockedYaw;
        this.f_20885_ = this.lockedYaw;
        this.f_20886_ = this.lockedYaw;
        this.m_146926_(0.0F);
        this.f_19860_ = 0.0F;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_(TAG_FACING_LOCKED, this.facingLocked);
        // The yaw is written only when the facing is locked, so an unlocked mob saves the boolean
        // alone.
        if (this.facingLocked) {
            tag.m_128350_(TAG_LOCKED_YAW, this.lockedYaw);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Both keys are required. A tag whose AndreFacingLocked is true but has no AndreLockedYaw,
        // or whose flag is false, takes the else branch, and the next tick captures the yaw
        // afresh.
        if (tag.m_128471_(TAG_FACING_LOCKED) && tag.m_128441_(TAG_LOCKED_YAW)) {
            this.lockedYaw = tag.m_128457_(TAG_LOCKED_YAW);
            this.facingLocked = true;
            // Applied at once so the saved pose holds even before the first tick after loading.
            this.lockFacing();
        } else {
            this.facingLocked = false;
        }
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7334_(Entity entity) {
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }
}
