// Stand-in for Iron's Spellbooks' FireBossEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.mobs.wizards.fire_boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The Tyros fire boss. */
public class FireBossEntity extends Monster {
    public FireBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
