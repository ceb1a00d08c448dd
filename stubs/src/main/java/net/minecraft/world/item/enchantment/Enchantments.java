// Stand-in for Minecraft's Enchantments: only what the modpack calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistry;

public class Enchantments {
    public static final Enchantment f_44983_ = register("f_44983_",
            new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND}));

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistry.<Enchantment>named(new ResourceLocation("enchantment")).register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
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
