// Stand-in for Battle Towers's GolemType: only what the modpack calls.
package com.brass_amber.ba_bt.util;

import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.EndGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.NetherGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.OceanGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.SkyGolem;
import com.brass_amber.ba_bt.init.BTEntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public enum GolemType {
    LAND,
    OCEAN,
    CORE,
    NETHER,
    END,
    SKY;

    public static EntityType<?> getGolemFor(GolemType type) {
        return switch (type == null ? LAND : type) {
            case LAND -> BTEntityType.LAND_GOLEM.get();
            case OCEAN -> BTEntityType.OCEAN_GOLEM.get();
            case CORE -> BTEntityType.CORE_GOLEM.get();
            case NETHER -> BTEntityType.NETHER_GOLEM.get();
            case END -> BTEntityType.END_GOLEM.get();
            case SKY -> BTEntityType.SKY_GOLEM.get();
        };
    }

    public static Class<? extends Entity> getSpecialEnemyClass(GolemType type) {
        return switch (type == null ? LAND : type) {
            case LAND -> LandGolem.class;
            case OCEAN -> OceanGolem.class;
            case CORE -> CoreGolem.class;
            case NETHER -> NetherGolem.class;
            case END -> EndGolem.class;
            case SKY -> SkyGolem.class;
        };
    }
}
