// Stand-in for Cataclysm's Abyss_Mine_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Abyss_Mine_Entity extends Entity {
    private int delay;
    private LivingEntity caster;

    public Abyss_Mine_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * This stub only stores its arguments and has no tick, so the mine never acts, unlike
     * Cataclysm's.
     */
    public Abyss_Mine_Entity(Level level, double x, double y, double z, float rotation, int delay, LivingEntity caster) {
        this(ModEntities.ABYSS_MINE.get(), level);
        this.delay = delay;
        this.caster = caster;
        m_146922_(rotation * (180.0F / (float) Math.PI));
        m_6034_(x, y, z);
    }
}
