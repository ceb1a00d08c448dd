// Stand-in for Forge's AddPackFindersEvent: only what the modpack calls.
package net.minecraftforge.event;

public class AddPackFindersEvent {
}
