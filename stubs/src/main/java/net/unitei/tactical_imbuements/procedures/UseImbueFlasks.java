// Stand-in for Tactical Imbuements's UseImbueFlasks: only what the modpack calls.
package net.unitei.tactical_imbuements.procedures;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class UseImbueFlasks {
    /** Flasks imbue melee weapons: swords and axes. */
    public static boolean isWeaponApplicableForImbuement(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }
}
