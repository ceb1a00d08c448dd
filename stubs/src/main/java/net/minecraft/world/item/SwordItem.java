// Stand-in for Minecraft's SwordItem: only what the modpack calls.
package net.minecraft.world.item;

public class SwordItem {
    public static class Properties {
    }
}
