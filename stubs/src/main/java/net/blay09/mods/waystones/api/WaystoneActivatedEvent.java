// Stand-in for Waystones's WaystoneActivatedEvent: only what the modpack calls.
package net.blay09.mods.waystones.api;

public class WaystoneActivatedEvent {
}
