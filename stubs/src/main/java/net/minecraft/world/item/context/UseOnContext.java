// Stand-in for Minecraft's UseOnContext: only what the modpack calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
