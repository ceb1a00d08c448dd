// Stand-in for Block Factory's Bosses's BlazingFireBallEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BlazingFireBallEntity extends AbstractArrow {
    public BlazingFireBallEntity(EntityType<? extends BlazingFireBallEntity> type, Level level) {
        super(type, level);
    }
}
