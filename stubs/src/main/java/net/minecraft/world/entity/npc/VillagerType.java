// Stand-in for Minecraft's VillagerType: only what the modpack calls.
package net.minecraft.world.entity.npc;

public class VillagerType {
}
