// Stand-in for Minecraft's VillagerProfession: only what the modpack calls.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");
}
