// Stand-in for Forge's RegisterCommandsEvent: only what the modpack calls.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
