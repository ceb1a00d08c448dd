// Stand-in for Battle Towers's SkyGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SkyGolem extends AbstractGolem {
    public SkyGolem(EntityType<? extends SkyGolem> type, Level level) {
        super(type, level);
    }
}
