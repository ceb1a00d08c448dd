// Stand-in for Minecraft's BaseCommandBlock: only what the modpack calls.
package net.minecraft.world.level;

public class BaseCommandBlock {
}
