// Stand-in for Forge's RegisterKeyMappingsEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent {
}
