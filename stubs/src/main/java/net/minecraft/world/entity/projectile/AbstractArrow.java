// Stand-in for Minecraft's AbstractArrow: only what the modpack calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private int knockback;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public void m_36781_(double baseDamage) {
    }

    /**
     * setBaseDamage is ignored here, while Minecraft stores it as the arrow's damage.
     */
    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }
}
