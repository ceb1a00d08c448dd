// Stand-in for Minecraft's PackOutput: only what the modpack calls.
package net.minecraft.data;

public class PackOutput {
}
