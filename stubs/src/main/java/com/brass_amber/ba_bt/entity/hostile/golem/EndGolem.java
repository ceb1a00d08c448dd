// Stand-in for Battle Towers's EndGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndGolem extends AbstractGolem {
    public EndGolem(EntityType<? extends EndGolem> type, Level level) {
        super(type, level);
    }
}
