// Stand-in for Battle Towers's BTMonolith: only what the modpack calls.
package com.brass_amber.ba_bt.entity.block;

import com.brass_amber.ba_bt.util.GolemType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The monolith that calls up a tower's golem. */
public class BTMonolith extends Entity {
    protected GolemType golemType;
    protected boolean fromItem;

    public BTMonolith(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Spawns this monolith's golem at its place. */
    public void spawnGolem() {
        EntityType<?> type = GolemType.getGolemFor(this.golemType);
        Entity golem = type == null ? null : type.m_20615_(m_9236_());
        if (golem != null) {
            golem.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0.0F);
            m_9236_().m_7967_(golem);
        }
    }
}
