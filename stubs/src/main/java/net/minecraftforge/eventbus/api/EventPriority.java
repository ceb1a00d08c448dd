// Stand-in for Forge's EventPriority: only what the modpack calls.
package net.minecraftforge.eventbus.api;

public class EventPriority {
}
