// Stand-in for Forge's ServerStartingEvent: only what the modpack calls.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
