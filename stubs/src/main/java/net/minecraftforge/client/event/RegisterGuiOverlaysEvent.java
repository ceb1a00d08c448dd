// Stand-in for Forge's RegisterGuiOverlaysEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent {
}
