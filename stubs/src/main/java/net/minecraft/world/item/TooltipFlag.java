// Stand-in for Minecraft's TooltipFlag: only what the modpack calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    public static class Default {
    }
}
