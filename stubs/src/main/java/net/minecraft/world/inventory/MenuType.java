// Stand-in for Minecraft's MenuType: only what the modpack calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
