// Stand-in for Minecraft's BlockEntity: only what the modpack calls.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
