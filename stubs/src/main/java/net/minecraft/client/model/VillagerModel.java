// Stand-in for Minecraft's VillagerModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
}
