// Stand-in for Forge's RenderGuiEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RenderGuiEvent {
    public static class Post {
    }
}
