// Stand-in for Minecraft's EntityDimensions: only what the modpack calls.
package net.minecraft.world.entity;

public class EntityDimensions {
}
