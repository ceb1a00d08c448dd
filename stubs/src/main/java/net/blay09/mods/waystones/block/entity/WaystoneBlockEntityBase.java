// Stand-in for Waystones's WaystoneBlockEntityBase: only what the modpack calls.
package net.blay09.mods.waystones.block.entity;

public class WaystoneBlockEntityBase {
}
