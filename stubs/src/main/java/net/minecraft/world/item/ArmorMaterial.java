// Stand-in for Minecraft's ArmorMaterial: only what the modpack calls.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
