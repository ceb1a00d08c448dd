// Stand-in for Waystones's PlayerWaystoneManager: only what the modpack calls.
package net.blay09.mods.waystones.core;

public class PlayerWaystoneManager {
}
