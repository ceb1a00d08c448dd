// Stand-in for Minecraft's EnchantmentHelper: only what the modpack calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
