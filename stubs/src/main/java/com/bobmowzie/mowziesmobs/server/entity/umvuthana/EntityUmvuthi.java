// Stand-in for Mowzie's Mobs's EntityUmvuthi: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The Umvuthi boss. */
public class EntityUmvuthi extends Monster {
    public EntityUmvuthi(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
