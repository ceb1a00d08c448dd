// Stand-in for Forge's RegisterClientReloadListenersEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent {
}
