// Stand-in for Waystones's IWaystoneTeleportContext: only what the modpack calls.
package net.blay09.mods.waystones.api;

public class IWaystoneTeleportContext {
}
