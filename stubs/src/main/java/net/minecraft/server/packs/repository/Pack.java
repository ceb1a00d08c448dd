// Stand-in for Minecraft's Pack: only what the modpack calls.
package net.minecraft.server.packs.repository;

public class Pack {
    public static class Position {
    }
}
