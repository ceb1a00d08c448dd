// Stand-in for Minecraft's BlockEntityTicker: only what the modpack calls.
package net.minecraft.world.level.block.entity;

public interface BlockEntityTicker<T extends BlockEntity> {
}
