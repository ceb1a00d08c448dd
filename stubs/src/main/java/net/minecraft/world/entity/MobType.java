// Stand-in for Minecraft's MobType: only what the modpack calls.
package net.minecraft.world.entity;

public class MobType {
}
