// Stand-in for Minecraft's ClickEvent: only what the modpack calls.
package net.minecraft.network.chat;

/** What clicking a piece of chat text does: its action and the text the action uses (a command, for RUN_COMMAND). */
public record ClickEvent(Action action, String value) {
    public enum Action {
        RUN_COMMAND
    }
}
