// Stand-in for Minecraft's Enchantments: only what the modpack calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
