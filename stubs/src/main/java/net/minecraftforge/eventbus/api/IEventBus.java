// Stand-in for Forge's IEventBus: only what the modpack calls.
package net.minecraftforge.eventbus.api;

public class IEventBus {
}
