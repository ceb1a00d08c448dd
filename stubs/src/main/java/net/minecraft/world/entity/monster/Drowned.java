// Stand-in for Minecraft's Drowned: only what the modpack calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie implements RangedAttackMob {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    /**
     * Empty here, while Minecraft's Drowned throws a trident.
     */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
    }
}
