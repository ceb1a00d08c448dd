/*
 * Defines a plain material item whose properties are fixed in its no-argument constructor, so its
 * registration passes in no Properties.
 */
package com.evvirex.duel_dimension.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * 黄昏沙漏碎片。
 * 无特殊功能的材料物品。
 */
public class DuskHourglassShardItem extends Item {
    public DuskHourglassShardItem() {
        super(new Properties()
                .m_41486_()  // fireResistant
                .m_41487_(64)  // 可堆叠
                .m_41497_(Rarity.UNCOMMON)  // UNCOMMON稀有度
        );
    }
}
