// Stand-in for Iron's Spellbooks's EldritchBlastVisualEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.eldritch_blast;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The drawn beam of an eldritch blast from start to end; it lasts a few ticks. */
public class EldritchBlastVisualEntity extends Entity {
    private LivingEntity owner;

    public EldritchBlastVisualEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public EldritchBlastVisualEntity(Level level, Vec3 start, Vec3 end, LivingEntity owner) {
        this(null, level);
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ > 8) {
            this.m_146870_();
        }
    }
}
