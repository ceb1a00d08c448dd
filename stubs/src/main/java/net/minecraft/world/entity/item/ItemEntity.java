// Stand-in for Minecraft's ItemEntity: only what the modpack calls.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
