// Stand-in for Minecraft's Minecraft: only what the modpack calls.
package net.minecraft.client;

public class Minecraft {
}
