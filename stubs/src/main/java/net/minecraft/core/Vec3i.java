// Stand-in for Minecraft's Vec3i: only what the modpack calls.
package net.minecraft.core;

public class Vec3i {
}
