/*
 * Hitbox segment of a QingLongEntity, built on Forge's PartEntity. Its size is fixed at
 * construction. The parent moves it each time through setCenter, which takes a centre point and
 * places the box's base half its height below it. Damage and player interaction are forwarded to
 * the parent, with the part passed along when damage is forwarded. Nothing is synced or saved.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public final class QingLongPartEntity extends PartEntity<QingLongEntity> {
    private final String partName;
    private final EntityDimensions dimensions;
    /**
     * Stored and exposed through getDamageMultiplier. This class never applies it itself.
     */
    private final float damageMultiplier;
    /**
     * False until the first setCenter call, which seeds the previous-position fields.
     */
    private boolean positionInitialized;

    public QingLongPartEntity(QingLongEntity parent, String partName, float width, float height, float damageMultiplier) {
        super(parent);
        this.partName = partName;
        this.dimensions = EntityDimensions.m_20395_(width, height);
        this.damageMultiplier = damageMultiplier;
        this.f_19794_ = true;
        this.m_6210_();
    }

    public String getPartName() {
        return partName;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setCenter(Vec3 centre) {
        double newX = centre.f_82479_;
        // Places the base half the height below the centre. For example, centre y 10 with height 2
        // gives y 9, so the box spans 9 to 11.
        double newY = centre.f_82480_ - this.m_20206_() * 0.5D;
        double newZ = centre.f_82481_;
        // On the first call all six previous-coordinate fields get the new point. This keeps them
        // from holding the part's initial coordinates.
        if (!this.positionInitialized) {
            this.m_6034_(newX, newY, newZ);
            this.f_19790_ = newX;
            this.f_19791_ = newY;
            this.f_19792_ = newZ;
            this.f_19854_ = newX;
            this.f_19855_ = newY;
            this.f_19856_ = newZ;
            this.positionInitialized = true;
            return;
        }

        // Later calls copy the current spot into both previous sets before moving, so those fields
        // lag one update behind.
        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();
        this.f_19790_ = oldX;
        this.f_19791_ = oldY;
        this.f_19792_ = oldZ;
        this.f_19854_ = oldX;
        this.f_19855_ = oldY;
        this.f_19856_ = oldZ;
        this.m_6034_(newX, newY, newZ);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The null guard covers calls made while the superclass constructor runs, before the final
        // field is assigned. Those calls get a 1 by 1 size.
        return this.dimensions == null ? EntityDimensions.m_20395_(1.0F, 1.0F) : this.dimensions;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for sources m_6673_ rejects. Otherwise the parent's hurt, given this part,
        // decides the result.
        return !this.m_6673_(source) && this.getParent().hurt(this, source, amount);
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 hitPosition, InteractionHand hand) {
        // The hit position is dropped; both interaction paths call the parent's m_6096_ with the
        // same player and hand.
        return this.getParent().m_6096_(player, hand);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return this.getParent().m_6096_(player, hand);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // Matches the part itself or its parent, so the part and its body count as the same entity
        // here.
        return this == entity || this.getParent() == entity;
    }

    @Override
    public String toString() {
        return "QingLongPart[" + this.partName + "]";
    }
}
