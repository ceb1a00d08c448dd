// Stand-in for Minecraft's PiglinModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Mob;

public class PiglinModel<T extends Mob> extends PlayerModel<T> {
    public PiglinModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root, false);
    }

}
