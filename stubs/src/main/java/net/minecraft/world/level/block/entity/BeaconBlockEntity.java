// Stand-in for Minecraft's BeaconBlockEntity: only what the modpack calls.
package net.minecraft.world.level.block.entity;

public class BeaconBlockEntity extends BlockEntity {
}
