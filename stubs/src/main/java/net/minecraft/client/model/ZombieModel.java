// Stand-in for Minecraft's ZombieModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
    public ZombieModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
    }

}
