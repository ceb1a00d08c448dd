// Stand-in for Iron's Spellbooks's GustCollider: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.gust;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A gust of wind: an area in front of its caster that pushes entities away for a few ticks. */
public class GustCollider extends Entity {
    private LivingEntity owner;
    public float strength = 1.0F;
    public float range = 4.0F;

    public GustCollider(EntityType<? extends GustCollider> type, Level level) {
        super(type, level);
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }
}
