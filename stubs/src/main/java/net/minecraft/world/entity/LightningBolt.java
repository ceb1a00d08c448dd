// Stand-in for Minecraft's LightningBolt: only what the modpack calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    private boolean visualOnly;
    private float damage = 5.0F;

    /** setVisualOnly */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public void setVisualOnly(boolean visualOnly) {
        m_20874_(visualOnly);
    }

    /** Forge's setDamage: what the bolt deals when it strikes */
    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
