/*
 * Defines a two-part leg model and draws it. createBodyLayer describes a mesh whose root holds
 * RightLeg and LeftLeg, the constructor takes a root ModelPart and pulls those two children out by
 * the same names, and m_7695_ renders them one after the other. The type parameter T only reaches
 * EntityModel; no method here reads it.
 */
package com.midevo.evvirex.item.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Armour-piece model with the root parts RightLeg, LeftLeg. The parts hold no cubes yet: the
 * geometry is a blank placeholder.
 */
public class CrucibleKinght_leggings<T extends Entity> extends EntityModel<T> {
    /**
     * Static and final, so every instance shares one key: namespace "modid", path
     * "cruciblekinght_leggings", layer name "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "cruciblekinght_leggings"), "main");
    /**
     * Assigned once in the constructor and public, so code outside the class can reach each part.
     */
    public final ModelPart RightLeg;
    public final ModelPart LeftLeg;

    public CrucibleKinght_leggings(ModelPart root) {
        // These strings must spell the part names exactly as createBodyLayer registers them with
        // m_171599_.
        this.RightLeg = root.m_171324_("RightLeg");
        this.LeftLeg = root.m_171324_("LeftLeg");
    }

    /**
     * Each call builds a new mesh from scratch; nothing is cached between calls.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Both parts are added to the same partdefinition, so they are siblings and neither is
        // nested. Their poses mirror each other: -1.9 and 1.9 on the first axis, 12.0 on the
        // second, 0.0 on the third.
        partdefinition.m_171599_("RightLeg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("LeftLeg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Empty: no argument is read, and nothing in this class moves the parts after construction.
     */
    @Override
    public void m_6973_(Entity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) { }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Every argument, including the red, green, blue and alpha values, goes to each part
        // unchanged. RightLeg is drawn before LeftLeg.
        RightLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        LeftLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
