// Stand-in for Minecraft's VillagerProfession: only what the modpack calls.
package net.minecraft.world.entity.npc;

public class VillagerProfession {
}
