// Stand-in for Minecraft's Enchantments: only what the modpack calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    /** SWEEPING_EDGE */
    public static final Enchantment f_44983_ = new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
            new EquipmentSlot[] {EquipmentSlot.MAINHAND}) {
        @Override
        public int m_6586_() {
            return 3;
        }
    };
}
