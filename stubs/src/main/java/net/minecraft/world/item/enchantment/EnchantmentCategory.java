// Stand-in for Minecraft's EnchantmentCategory: only what the modpack calls.
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory {
    WEAPON
}
