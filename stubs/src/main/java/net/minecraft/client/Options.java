// Stand-in for Minecraft's Options: only what the modpack calls.
package net.minecraft.client;

public class Options {
}
