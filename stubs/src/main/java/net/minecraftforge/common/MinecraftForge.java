// Stand-in for Forge's MinecraftForge: only what the modpack calls.
package net.minecraftforge.common;

public class MinecraftForge {
}
