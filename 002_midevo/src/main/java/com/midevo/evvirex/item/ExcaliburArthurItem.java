/*
 * Pins this Excalibur variant to the excalibur_air skin path, ignoring holder effects and the
 * no_air_skin flag. It does so by overriding both skin hooks of ExcaliburItem, and
 * ensureTargetSkin only calls ensureSkinTag.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public class ExcaliburArthurItem extends ExcaliburItem {
    private static final String FIXED_SKIN = "/weapon/excalibur_air.armour";

    public ExcaliburArthurItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    public String getSkinIdentifier() {
        return FIXED_SKIN;
    }

    protected String getTargetSkin(ItemStack stack, LivingEntity holder) {
        return FIXED_SKIN;
    }

    protected void ensureTargetSkin(ItemStack stack, LivingEntity holder) {
        ensureSkinTag(stack);
    }
}
