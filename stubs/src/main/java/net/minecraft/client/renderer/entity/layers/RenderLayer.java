// Stand-in for Minecraft's RenderLayer: only what the modpack calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, U extends EntityModel<T>> {
}
