// Stand-in for Minecraft's PushReaction: only what the modpack calls.
package net.minecraft.world.level.material;

public class PushReaction {
}
