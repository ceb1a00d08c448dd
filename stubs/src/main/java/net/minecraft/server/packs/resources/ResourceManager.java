// Stand-in for Minecraft's ResourceManager: only what the modpack calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
