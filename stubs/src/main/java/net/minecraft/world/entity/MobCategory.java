// Stand-in for Minecraft's MobCategory: only what the modpack calls.
package net.minecraft.world.entity;

public class MobCategory {
}
