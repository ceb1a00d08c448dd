// Stand-in for Minecraft's ShieldItem: only what the modpack calls.
package net.minecraft.world.item;

public class ShieldItem {
    public static class Properties {
    }
}
