/*
 * Pins this Excalibur variant to the base skin path, ignoring holder effects and the no_air_skin
 * flag. It replaces the parent's compare-and-force step with a plain ensureSkinTag call.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public class ExcaliburArthur2Item extends ExcaliburItem {
    private static final String FIXED_SKIN = "/weapon/excalibur.armour";

    public ExcaliburArthur2Item(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    public String getSkinIdentifier() {
        return FIXED_SKIN;
    }

    protected String getTargetSkin(ItemStack stack, LivingEntity holder) {
        return FIXED_SKIN;
    }

    /**
     * Replaces the parent's compare-then-forceApplySkin step, so the fixed skin goes through
     * ensureSkinTag and getCurrentSkinIdentifier is never consulted.
     */
    protected void ensureTargetSkin(ItemStack stack, LivingEntity holder) {
        ensureSkinTag(stack);
    }
}
