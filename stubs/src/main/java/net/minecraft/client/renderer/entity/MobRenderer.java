// Stand-in for Minecraft's MobRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, U extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, U> {
}
