// Stand-in for Minecraft's ArmorItem: only what the modpack calls.
package net.minecraft.world.item;

public class ArmorItem {
    public static class Properties {
    }
    public static class Type {
    }
}
