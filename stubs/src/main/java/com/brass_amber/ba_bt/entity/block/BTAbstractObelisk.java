// Stand-in for Battle Towers's BTAbstractObelisk: only what the modpack calls.
package com.brass_amber.ba_bt.entity.block;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The obelisk standing at the top of a tower: it sets up the tower's spawners on the server. */
public class BTAbstractObelisk extends Entity {
    public BTAbstractObelisk(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void serverInitialize() {
    }
}
