// Stand-in for Minecraft's HumanoidMobRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Mob;

public class HumanoidMobRenderer<T extends Mob, U extends HumanoidModel<T>> extends MobRenderer<T, U> {
}
