// Stand-in for Minecraft's DrownedModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.monster.Zombie;

public class DrownedModel<T extends Zombie> extends ZombieModel<T> {
    public DrownedModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
    }

}
