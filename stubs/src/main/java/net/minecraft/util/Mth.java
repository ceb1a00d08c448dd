// Stand-in for Minecraft's Mth: only what the modpack calls.
package net.minecraft.util;

public class Mth {
}
