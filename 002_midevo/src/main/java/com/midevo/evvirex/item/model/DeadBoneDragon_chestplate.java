/*
 * Builds a chest armor model with three root parts, Body, RightArm and LeftArm, laid out in
 * createBodyLayer on a 256 by 256 texture and fetched by name in the constructor. Each root part
 * carries its own boxes plus rotated child boxes: two under Body and five under each arm. Each
 * left-arm value mirrors the matching right-arm one. Rendering draws the three parts in turn with
 * the same pose stack, vertex consumer, light, overlay and color, and the animation hook is empty.
 */
package com.midevo.evvirex.item.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DeadBoneDragon_chestplate<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = 
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "deadbonedragon_chestplate"), "main");
    public final ModelPart Body;
    public final ModelPart RightArm;
    public final ModelPart LeftArm;

    public DeadBoneDragon_chestplate(ModelPart root) {
        // Each of the three names must match a root child added in createBodyLayer. The fields
        // keep the parts so that rendering can reach them directly.
        this.Body = root.m_171324_("Body");
        this.RightArm = root.m_171324_("RightArm");
        this.LeftArm = root.m_171324_("LeftArm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
            
        // Body sits at the origin with three boxes. The first is a 9 by 13 by 5 core running from
        // y -0.5 to 12.5. The second is a wider 10 by 9 by 6 upper shell, and the third is a 10 by
        // 3 by 6 band starting at y 10.5.
        PartDefinition Body = partdefinition.m_171599_("Body", CubeListBuilder.m_171558_()
            .m_171514_(0, 15).m_171488_(-4.5F, -0.5F, -2.5F, 9.0F, 13.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 0).m_171488_(-5.0F, -0.6F, -3.0F, 10.0F, 9.0F, 6.0F, new CubeDeformation(0.0F))
            .m_171514_(28, 38).m_171488_(-5.0F, 10.5F, -3.0F, 10.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // cube_r1 and cube_r2 hang below the body at y 14.55, offset to x 4.3 and -4.3 and tilted
        // by -0.384 and 0.384 radians, about 22 degrees. Their boxes span x -3 to 2 and -2 to 3,
        // so each is the other reflected.
        Body.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(43, 47).m_171480_().m_171488_(-3.0F, -3.5F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.3F, 14.55F, 0.0F, 0.0F, 0.0F, -0.384F));

        Body.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(43, 47).m_171488_(-2.0F, -3.5F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3F, 14.55F, 0.0F, 0.0F, 0.0F, 0.384F));

        // RightArm's pivot is at (-5, 2, 0), and its box spans x -3.5 to 1.5 relative to that
        // pivot. LeftArm uses pivot (5, 2, 0) with x -1.5 to 3.5, the same shape reflected.
        PartDefinition RightArm = partdefinition.m_171599_("RightArm", CubeListBuilder.m_171558_().m_171514_(23, 47).m_171488_(-3.5F, -2.5014F, -2.5452F, 5.0F, 13.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // cube_r3 to cube_r5 share one 2 by 7 by 2 box and differ in offset, texture and z angle.
        // cube_r3 uses -1.2392 radians (about 71 degrees), and the other two use -0.6981 (40
        // degrees).
        RightArm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171488_(-4.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.8605F, -4.921F, 2.0821F, 0.0F, 0.0F, -1.2392F));

        RightArm.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(8, 70).m_171488_(-4.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7605F, 7.929F, 2.0821F, 0.0F, 0.0F, -0.6981F));

        // The 0.2 deformation grows this box by that amount on each side, so it stands slightly
        // proud of cube_r3 and cube_r4, which have the same size and no growth.
        RightArm.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(69, 0).m_171488_(-4.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.2F)), PartPose.m_171423_(1.2605F, -5.821F, 2.0821F, 0.0F, 0.0F, -0.6981F));

        // cube_r6 and cube_r7 cap the shoulder with a 6 by 2 by 6 slab grown by 0.1 and a 6 by 6
        // by 6 block tilted 0.2356 radians, about 13.5 degrees.
        RightArm.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(56, 12).m_171488_(-5.0F, -1.0F, -4.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.5F, 1.9986F, 0.9548F, 0.0F, 0.0F, -0.0262F));

        RightArm.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-5.0F, -5.0F, -4.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7F, 0.4986F, 0.9548F, 0.0F, 0.0F, 0.2356F));

        PartDefinition LeftArm = partdefinition.m_171599_("LeftArm", CubeListBuilder.m_171558_().m_171514_(23, 47).m_171480_().m_171488_(-1.5F, -2.5014F, -2.5452F, 5.0F, 13.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Each left-arm child copies a right-arm child with its x offset, box x range and z angle
        // reflected. For cube_r8, which matches cube_r6, 0.5 becomes -0.5, -0.0262 becomes 0.0262,
        // and the box from -5 to 1 becomes -1 to 5. Every left-arm part uses m_171480_ before its
        // box and m_171555_(false) after it.
        LeftArm.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(56, 12).m_171480_().m_171488_(-1.0F, -1.0F, -4.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(-0.5F, 1.9986F, 0.9548F, 0.0F, 0.0F, 0.0262F));

        LeftArm.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171480_().m_171488_(-1.0F, -5.0F, -4.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.7F, 0.4986F, 0.9548F, 0.0F, 0.0F, -0.2356F));

        LeftArm.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(69, 0).m_171480_().m_171488_(2.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.2F)).m_171555_(false), PartPose.m_171423_(-1.2605F, -5.821F, 2.0821F, 0.0F, 0.0F, 0.6981F));

        // cube_r11 pairs with cube_r3: the box from -4.4141 to -2.4141 becomes 2.4141 to 4.4141,
        // and the angle -1.2392 becomes 1.2392. cube_r10 and cube_r12 pair with cube_r5 and
        // cube_r4 in the same way.
        LeftArm.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171480_().m_171488_(2.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.8605F, -4.921F, 2.0821F, 0.0F, 0.0F, 1.2392F));

        LeftArm.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(8, 70).m_171480_().m_171488_(2.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.7605F, 7.929F, 2.0821F, 0.0F, 0.0F, 0.6981F));

        // Texture offsets up to (69, 0) and (8, 70) are read against this 256 by 256 image.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * Empty, so the body and arms are not swung or posed from the entity; they keep the pivots and
     * angles set in createBodyLayer.
     */
    @Override
    public void m_6973_(Entity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) { }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Each root part is drawn with identical arguments. The cube_r boxes are drawn through
        // their parents, so these three calls cover every part of the model.
        Body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        RightArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        LeftArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
