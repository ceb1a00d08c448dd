// Stand-in for Waystones's TeleportDestination: only what the modpack calls.
package net.blay09.mods.waystones.api;

public class TeleportDestination {
}
