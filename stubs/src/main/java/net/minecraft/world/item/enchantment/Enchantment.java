// Stand-in for Minecraft's Enchantment: only what the modpack calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public static class Rarity {
    }
}
