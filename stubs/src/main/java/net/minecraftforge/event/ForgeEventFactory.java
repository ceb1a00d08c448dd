// Stand-in for Forge's ForgeEventFactory: only what the modpack calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** May the entity change blocks? With no listener to decide, as the mobGriefing game rule says (a level with no server: yes). */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return level.m_7654_() == null || level.m_7654_().m_129910_().getGameRules().getBoolean("mobGriefing");
    }

    /** Posts the projectile's impact; true when a listener cancelled it (the projectile flies on). */
    public static boolean onProjectileImpact(net.minecraft.world.entity.projectile.Projectile projectile, net.minecraft.world.phys.HitResult ray) {
        return net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.ProjectileImpactEvent(projectile, ray));
    }
}
