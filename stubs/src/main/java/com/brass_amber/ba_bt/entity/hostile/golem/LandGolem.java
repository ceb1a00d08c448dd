// Stand-in for Battle Towers's LandGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LandGolem extends AbstractGolem {
    public LandGolem(EntityType<? extends LandGolem> type, Level level) {
        super(type, level);
    }
}
