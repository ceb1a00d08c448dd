// Stand-in for Forge's RenderPlayerEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RenderPlayerEvent {
    public static class Pre {
    }
}
