// Stand-in for Forge's NetworkEvent: only what the modpack calls.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
