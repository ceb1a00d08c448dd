// Stand-in for Forge's RenderGuiOverlayEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent {
    public static class Post {
    }
    public static class Pre {
    }
}
