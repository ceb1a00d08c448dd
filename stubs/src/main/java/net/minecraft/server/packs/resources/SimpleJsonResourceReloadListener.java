// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only what the modpack calls.
package net.minecraft.server.packs.resources;

public class SimpleJsonResourceReloadListener {
}
