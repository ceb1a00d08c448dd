// Stand-in for Minecraft's PathPackResources: only what the modpack calls.
package net.minecraft.server.packs;

public class PathPackResources {
}
