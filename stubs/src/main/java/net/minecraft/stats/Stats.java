// Stand-in for Minecraft's Stats: only what the modpack calls.
package net.minecraft.stats;

public class Stats {
}
