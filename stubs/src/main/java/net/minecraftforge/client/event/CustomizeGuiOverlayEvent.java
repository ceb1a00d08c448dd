// Stand-in for Forge's CustomizeGuiOverlayEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class CustomizeGuiOverlayEvent {
    public static class BossEventProgress {
    }
}
