// Stand-in for Forge's ServerStoppedEvent: only what the modpack calls.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
