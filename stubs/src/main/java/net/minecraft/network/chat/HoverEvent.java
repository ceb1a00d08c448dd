// Stand-in for Minecraft's HoverEvent: only what the modpack calls.
package net.minecraft.network.chat;

public class HoverEvent {
    public static class Action {
    }
}
