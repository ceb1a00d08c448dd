/*
 * Defines a static chest armour model with three sibling root parts, Body, RightArm and LeftArm,
 * each carrying its own rotated child cubes. createBodyLayer builds the geometry on a 128 by 128
 * texture, and the constructor fetches the three parts back by the same names. Rendering draws
 * them one after another with the same pose stack and colour values. Because the parts are not
 * nested, each keeps its own pivot.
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

public class HomelessKnight_chestplate<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "homelessknight_chestplate"), "main");
	public final ModelPart Body;
	public final ModelPart RightArm;
	public final ModelPart LeftArm;

	public HomelessKnight_chestplate(ModelPart root) {
		// Each of these three names must match the string used for that part in createBodyLayer.
		this.Body = root.m_171324_("Body");
		this.RightArm = root.m_171324_("RightArm");
		this.LeftArm = root.m_171324_("LeftArm");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Body pivots at the origin. Its 9 by 10 by 5 box runs from x -4.5 to 4.5, so it is
		// centred on x.
		PartDefinition Body = partdefinition.m_171599_("Body", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-4.5F, -0.25F, -2.4F, 9.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// A y rotation of 0.7854 radians (45 degrees) turns this small 2 by 3 by 2 box corner-on
		// at y 11.75.
		Body.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(40, 17).m_171488_(-0.9F, -2.0F, -1.1F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.75F, -2.2F, 0.0F, 0.7854F, 0.0F));

		// cube_r2 and cube_r3 sit at x ±4.0 with opposite z rotations of 0.2967 radians. Each
		// stacks two 5 by 6 by 1 plates, at z 1.5 and 6.25, with a 1 by 6 by 4 block between them.
		Body.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(10, 49).m_171488_(-4.0F, -1.5F, 1.5F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(45, 44).m_171488_(0.0F, -1.5F, 2.35F, 1.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(49, 31).m_171488_(-4.0F, -1.5F, 6.25F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 10.2F, -4.35F, 0.0F, 0.0F, -0.2967F));

		Body.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(49, 0).m_171488_(-1.0F, -1.5F, 1.5F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 49).m_171488_(-1.0F, -1.5F, 2.45F, 1.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(22, 54).m_171488_(-1.0F, -1.5F, 6.25F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 10.2F, -4.35F, 0.0F, 0.0F, 0.2967F));

		// Pairs with cube_r5 at x -4.0, with a z rotation of 0.1571 radians of opposite sign.
		Body.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(44, 17).m_171488_(-4.0F, -1.5F, -3.5F, 5.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 9.75F, 0.5F, 0.0F, 0.0F, -0.1571F));

		Body.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(44, 24).m_171488_(-1.0F, -1.5F, -3.5F, 5.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 9.75F, 0.5F, 0.0F, 0.0F, 0.1571F));

		// The 0.3 deformation grows each face outward by 0.3, so this 4 by 12 by 4 box is drawn as
		// 4.6 by 12.6 by 4.6. The arm pivots at (-4.8, 2.0, -0.2).
		PartDefinition RightArm = partdefinition.m_171599_("RightArm", CubeListBuilder.m_171558_().m_171514_(16, 33).m_171488_(-3.4F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.m_171419_(-4.8F, 2.0F, -0.2F));

		// Both boxes start at the same corner (0.8, -3.4, -0.75), so the 2 by 1 by 2 box lies
		// inside the 2 by 5 by 2 one.
		RightArm.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(23, 18).m_171488_(0.8F, -3.4F, -0.75F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(0.8F, -3.4F, -0.75F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.05F, -0.6F, -0.5F, 0.0F, 0.0F, -0.576F));

		RightArm.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(27, 44).m_171488_(0.0F, -2.0F, -2.0F, 4.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.05F, -0.6F, -0.5F, 0.0F, 0.0F, 0.1047F));

		// LeftArm pivots at x 4.8, mirroring RightArm's -4.8. Its children differ in size and pose
		// from RightArm's, so the two shoulders are not symmetric.
		PartDefinition LeftArm = partdefinition.m_171599_("LeftArm", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171488_(-0.6F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.m_171419_(4.8F, 2.0F, -0.2F));

		LeftArm.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(27, 0).m_171488_(-1.0F, -3.0F, -2.0F, 6.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, 3.05F, -0.5F, 0.0F, 0.0F, -0.0873F));

		LeftArm.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(32, 34).m_171488_(-1.0F, -3.0F, -2.0F, 6.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.1F, -1.05F, -0.5F, 0.0F, 0.0F, -0.2443F));
		// Texture offsets such as (49,31) are measured against this 128 by 128 size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Ignores every argument, so the parts keep the poses from createBodyLayer.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// static model, no animation
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The three parts are siblings, so each needs its own render call. A root part added in
		// createBodyLayer but not called here would not be drawn.
		Body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		RightArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
