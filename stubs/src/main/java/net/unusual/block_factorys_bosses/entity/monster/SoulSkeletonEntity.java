// Stand-in for Block Factory's Bosses's SoulSkeletonEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SoulSkeletonEntity extends Monster {
    public SoulSkeletonEntity(EntityType<? extends SoulSkeletonEntity> type, Level level) {
        super(type, level);
    }
}
