// Stand-in for Minecraft's Vec3: only what the modpack calls.
package net.minecraft.world.phys;

public class Vec3 {
}
