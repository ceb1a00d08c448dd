// Stand-in for Waystones's WaystoneManager: only what the modpack calls.
package net.blay09.mods.waystones.core;

public class WaystoneManager {
}
