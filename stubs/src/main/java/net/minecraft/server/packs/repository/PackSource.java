// Stand-in for Minecraft's PackSource: only what the modpack calls.
package net.minecraft.server.packs.repository;

public class PackSource {
}
