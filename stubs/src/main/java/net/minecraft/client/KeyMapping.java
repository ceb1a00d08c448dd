// Stand-in for Minecraft's KeyMapping: only what the modpack calls.
package net.minecraft.client;

public class KeyMapping {
}
