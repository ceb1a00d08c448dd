// Stand-in for Minecraft's Vec2: only what the modpack calls.
package net.minecraft.world.phys;

public class Vec2 {
}
