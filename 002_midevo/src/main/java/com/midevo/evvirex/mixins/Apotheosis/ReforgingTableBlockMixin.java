/*
 * Changes which rarity a reforging table reports as its maximum, reading the block's final
 * maxRarity field as an ordinal into RarityRegistry.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.affix.reforging.ReforgingTableBlock;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * 修改重铸台方块的最大稀有度限制
 */
@Mixin(ReforgingTableBlock.class)
public abstract class ReforgingTableBlockMixin {
    
    @Shadow(remap = false)
    @Final
    protected int maxRarity;
    
    /**
     * @reason maxRarity 为 4 时将最大稀有度提升到 ordinal 为 5 的稀有度
     */
    @Overwrite(remap = false)
    public LootRarity getMaxRarity() {
        // maxRarity 为 4 时，返回 ordinal 为 5 的稀有度
        if (maxRarity == 4) {
            // Only the value 4 is remapped, to ordinal 5. Any other value, such as 3, maps to its
            // own ordinal.
            return RarityRegistry.byOrdinal(5).get();
        }
        // 其他情况保持原行为
        return RarityRegistry.byOrdinal(maxRarity).get();
    }
}
