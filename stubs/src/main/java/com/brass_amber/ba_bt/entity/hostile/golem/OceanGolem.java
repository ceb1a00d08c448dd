// Stand-in for Battle Towers's OceanGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OceanGolem extends AbstractGolem {
    public OceanGolem(EntityType<? extends OceanGolem> type, Level level) {
        super(type, level);
    }
}
