// Stand-in for Battle Towers's CoreGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CoreGolem extends AbstractGolem {
    public CoreGolem(EntityType<? extends CoreGolem> type, Level level) {
        super(type, level);
    }
}
