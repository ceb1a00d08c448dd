// Stand-in for Forge's EventPriority: only what the modpack calls.
package net.minecraftforge.eventbus.api;

/** Listeners run in this order, first to last. */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
