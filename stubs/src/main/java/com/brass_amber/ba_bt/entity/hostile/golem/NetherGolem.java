// Stand-in for Battle Towers's NetherGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class NetherGolem extends AbstractGolem {
    public NetherGolem(EntityType<? extends NetherGolem> type, Level level) {
        super(type, level);
    }
}
