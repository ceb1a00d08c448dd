// Stand-in for Minecraft's ClickEvent: only what the modpack calls.
package net.minecraft.network.chat;

public class ClickEvent {
    public static class Action {
    }
}
