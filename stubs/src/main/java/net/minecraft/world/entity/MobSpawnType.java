// Stand-in for Minecraft's MobSpawnType: only what the modpack calls.
package net.minecraft.world.entity;

public class MobSpawnType {
}
