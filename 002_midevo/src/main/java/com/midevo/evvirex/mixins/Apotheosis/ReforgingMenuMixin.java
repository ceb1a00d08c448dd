/*
 * Overrides ReforgingMenu's three costs; each ignores its slot argument, so every slot costs the
 * same.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.affix.reforging.ReforgingMenu;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import javax.annotation.Nullable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * 修改重铸菜单的成本计算方法
 */
@Mixin(ReforgingMenu.class)
public abstract class ReforgingMenuMixin {
    
    @Shadow(remap = false)
    @Nullable
    public abstract LootRarity getRarity();
    
    /**
     * @reason 将 levelCost 设置为对应的稀有度值*9
     */
    @Overwrite(remap = false)
    public int getLevelCost(int slot) {
        LootRarity rarity = getRarity();
        if (rarity == null) return 1;
        // Ordinal 3 costs 27 levels. Ordinal 0 yields 0 and is raised to 1, and a null rarity also
        // gives 1.
        return Math.max(1, rarity.ordinal() * 9);
    }
    
    /**
     * @reason 将材料消耗修改为4个
     */
    @Overwrite(remap = false)
    public int getMatCost(int slot) {
        return 4;
    }
    
    /**
     * @reason 将锻刻象征消耗修改为0个
     */
    @Overwrite(remap = false)
    public int getSigilCost(int slot) {
        // A cost of zero applies at every slot.
        return 0;
    }
}
