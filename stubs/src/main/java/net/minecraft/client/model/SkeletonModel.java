// Stand-in for Minecraft's SkeletonModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Mob;

public class SkeletonModel<T extends Mob> extends HumanoidModel<T> {
    public SkeletonModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
    }

}
