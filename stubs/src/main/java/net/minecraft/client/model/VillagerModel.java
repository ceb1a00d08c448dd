// Stand-in for Minecraft's VillagerModel: only what the modpack calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final net.minecraft.client.model.geom.ModelPart root;

    public VillagerModel(net.minecraft.client.model.geom.ModelPart root) {
        this.root = root;
    }

    /**
     * Poses nothing, where Minecraft's model turns the head and moves the limbs.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer buffer,
            int light, int overlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
    }

}
