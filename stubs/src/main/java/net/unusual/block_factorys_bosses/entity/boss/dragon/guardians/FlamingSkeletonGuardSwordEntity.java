// Stand-in for Block Factory's Bosses's FlamingSkeletonGuardSwordEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.dragon.guardians;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A guard of the Infernal Dragon that fights with a sword. */
public class FlamingSkeletonGuardSwordEntity extends Monster {
    public FlamingSkeletonGuardSwordEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
