// Stand-in for Minecraft's VillagerModel: only what the modpack calls.
package net.minecraft.client.model;

public class VillagerModel<T> {
}
