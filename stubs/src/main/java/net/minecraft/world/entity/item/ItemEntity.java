// Stand-in for Minecraft's ItemEntity: only what the modpack calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
}
