// Stand-in for Minecraft's PiglinModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Mob;

public class PiglinModel<T extends Mob> extends PlayerModel<T> {
}
