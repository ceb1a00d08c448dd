// Stand-in for Minecraft's MenuConstructor: only what the modpack calls.
package net.minecraft.world.inventory;

public interface MenuConstructor {
}
