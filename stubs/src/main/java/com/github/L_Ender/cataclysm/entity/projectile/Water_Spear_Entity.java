// Stand-in for Cataclysm's Water_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A spear that bounces up to its total number of bounces. */
public class Water_Spear_Entity extends Elemental_Spear_Entity {
    public Water_Spear_Entity(EntityType<? extends Water_Spear_Entity> type, Level level) {
        super(type, level);
    }

    public Water_Spear_Entity(EntityType<? extends Water_Spear_Entity> type, double x, double y, double z, Vec3 direction, Level level, double accelerationPower) {
        super(type, x, y, z, direction, level, accelerationPower);
    }

    public void setTotalBounces(int totalBounces) {
    }
}
