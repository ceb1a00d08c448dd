// Stand-in for Minecraft's TooltipFlag: only what the modpack calls.
package net.minecraft.world.item;

public class TooltipFlag {
    public static class Default {
    }
}
