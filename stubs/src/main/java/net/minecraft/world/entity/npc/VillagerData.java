// Stand-in for Minecraft's VillagerData: only what the modpack calls.
package net.minecraft.world.entity.npc;

public class VillagerData {
    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
    }
}
