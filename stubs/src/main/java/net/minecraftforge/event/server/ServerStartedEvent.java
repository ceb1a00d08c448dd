// Stand-in for Forge's ServerStartedEvent: only what the modpack calls.
package net.minecraftforge.event.server;

public class ServerStartedEvent {
}
