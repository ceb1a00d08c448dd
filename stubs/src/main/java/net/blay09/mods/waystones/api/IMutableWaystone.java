// Stand-in for Waystones's IMutableWaystone: only what the modpack calls.
package net.blay09.mods.waystones.api;

public class IMutableWaystone {
}
