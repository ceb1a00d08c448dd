// Stand-in for Minecraft's PlayerModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(net.minecraft.client.model.geom.ModelPart root, boolean slim) {
        super(root);
    }

}
