// Stand-in for Cataclysm's Ancient_Spear: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ancient_Spear extends Item {
    public Ancient_Spear(Properties properties) {
        super(properties);
    }

    /** Throws a tornado from the spear; the stand-in world has no tornado entity, so nothing is thrown. */
    public boolean launchTornado(ItemStack stack, LivingEntity playerIn) {
        return false;
    }

    /** A left click launches the tornado. */
    public boolean onLeftClick(ItemStack stack, LivingEntity playerIn) {
        return launchTornado(stack, playerIn);
    }
}
