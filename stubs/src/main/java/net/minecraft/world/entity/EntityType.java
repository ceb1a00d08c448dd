// Stand-in for Minecraft's EntityType: only what the modpack calls.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
