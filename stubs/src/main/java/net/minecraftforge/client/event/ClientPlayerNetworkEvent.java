// Stand-in for Forge's ClientPlayerNetworkEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut {
    }
}
