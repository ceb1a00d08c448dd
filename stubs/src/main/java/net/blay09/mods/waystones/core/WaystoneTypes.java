// Stand-in for Waystones's WaystoneTypes: only what the modpack calls.
package net.blay09.mods.waystones.core;

public class WaystoneTypes {
}
