// Stand-in for Minecraft's Util: only what the modpack calls.
package net.minecraft;

public class Util {
}
