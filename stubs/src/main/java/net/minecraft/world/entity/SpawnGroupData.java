// Stand-in for Minecraft's SpawnGroupData: only what the modpack calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
