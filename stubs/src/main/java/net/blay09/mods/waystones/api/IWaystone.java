// Stand-in for Waystones's IWaystone: only what the modpack calls.
package net.blay09.mods.waystones.api;

public class IWaystone {
}
