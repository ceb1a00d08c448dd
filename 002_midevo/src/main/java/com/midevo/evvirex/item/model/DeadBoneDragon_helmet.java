/*
 * Defines a static helmet model whose geometry is built in code. createBodyLayer builds a mesh
 * with one root part, "Head", which carries 31 rotated child cubes. The constructor takes a root
 * built from that layer and fetches the same "Head" part back by name. Rendering draws only Head,
 * so every cube moves with Head's pose and uses the same light, overlay and colour values.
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

/**
 * The type parameter only needs to be an Entity, because neither setup nor rendering reads
 * anything from the entity.
 */
public class DeadBoneDragon_helmet<T extends Entity> extends EntityModel<T> {
	/**
	 * Key that pairs this model with the geometry from createBodyLayer. The path and the "main"
	 * layer name must match wherever that layer is registered.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "deadbonedragon_helmet"), "main");
	/**
	 * Every helmet cube is a descendant of this part, so drawing it draws the whole helmet.
	 */
	public final ModelPart Head;
	public DeadBoneDragon_helmet(ModelPart root) {
		// The string must match the "Head" name given in createBodyLayer exactly, or the lookup
		// fails.
		this.Head = root.m_171324_("Head");
	}

	/**
	 * Builds every cube under Head, each with its own offset and rotation, then packages the mesh
	 * with the texture size that its texture offsets refer to.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Head has no boxes of its own, only a pose: no offset and an x rotation of -0.1047
		// radians (about -6 degrees). Every child cube inherits that tilt.
		PartDefinition Head = partdefinition.m_171599_("Head", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1047F, 0.0F, 0.0F));

		// cube_r1 and cube_r4 are a left-right pair. Their offsets differ only in the sign of x
		// (-0.1627 vs 0.1627), and their y and z rotations are negated, so a change to one side
		// must be mirrored on the other. This box has zero width, which makes it a flat 2 by 8
		// panel.
		Head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(28, 11).m_171488_(4.2505F, -3.008F, -1.1558F, 0.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.1627F, 0.7337F, -3.1262F, 0.2679F, 0.2106F, 0.0573F));

		// Mirrored in the same way by cube_r5. The 0 by 2 by 2 box is a flat square.
		Head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(4.3287F, -3.0087F, -1.4604F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.1627F, 0.7337F, -3.1262F, 0.3161F, 0.5872F, 0.1793F));

		// Both boxes share one pose and start at x -2.5 with a width of 5, so they are centred on
		// x. One is a flat 5 by 2 plate at z -5; the other is a 5 by 2 by 10 block.
		Head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(36, 31).m_171488_(-2.5F, -3.0415F, -5.0F, 5.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 19).m_171488_(-2.5F, -1.0415F, -5.0F, 5.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0257F, 0.4515F, -1.936F, 0.2578F, 0.0F, 0.0F));

		Head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(28, 13).m_171488_(-4.2505F, -3.008F, -1.1558F, 0.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(58, 41).m_171488_(-4.2505F, -1.008F, -1.1558F, 3.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1627F, 0.7337F, -3.1262F, 0.2679F, -0.2106F, -0.0573F));

		Head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-4.3287F, -3.0087F, -1.4604F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(58, 45).m_171488_(-4.3287F, -1.0087F, -1.4604F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1627F, 0.7337F, -3.1262F, 0.3161F, -0.5872F, -0.1793F));

		// cube_r6 and cube_r9 are a mirrored pair: offset x is 1.7007 vs -1.7007, and the y and z
		// rotations are negated. Their flat boxes start at x 1.0 and -1.0.
		Head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(1.0F, 0.5F, 0.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 23).m_171488_(-1.0F, -3.5F, 0.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7007F, -6.7867F, -7.2141F, -0.212F, 0.6003F, -0.121F));

		// Pairs with cube_r10 in the same way (offset x -0.3605 vs 0.3605), with a flat 2 by 7
		// panel beside a 2 by 4 by 8 block.
		Head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(18, 31).m_171488_(4.4141F, 0.5195F, -1.0985F, 0.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 58).m_171488_(2.4141F, -3.4805F, -1.0985F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.3605F, -6.2695F, -4.1727F, -0.1787F, 0.2148F, -0.0385F));

		// The 4-high block spans y -2.0288 to 1.9712. The flat plate starts at y 1.9712, so it
		// sits flush against the block's bottom face.
		Head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(45, 12).m_171488_(-2.5F, 1.9712F, -5.1325F, 5.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(67, 51).m_171488_(-2.5F, -2.0288F, -5.1325F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.4482F, -2.5637F, -0.1785F, 0.0F, 0.0F));

		Head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(0, 2).m_171488_(-1.0F, 0.5F, 0.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(46, 31).m_171488_(-1.0F, -3.5F, 0.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7007F, -6.7867F, -7.2141F, -0.212F, -0.6003F, 0.121F));

		Head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(18, 33).m_171488_(-4.4141F, 0.5195F, -1.0985F, 0.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
		.m_171514_(55, 55).m_171488_(-4.4141F, -3.4805F, -1.0985F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3605F, -6.2695F, -4.1727F, -0.1787F, -0.2148F, 0.0385F));

		// cube_r11, cube_r12 and cube_r13 are the positive-x partners of cube_r14, cube_r25 and
		// cube_r24. Each pair reads the same texture offset, (0,70), (57,67) and (67,67), so both
		// sides share one patch of the texture. This box spans x 2.4141 to 4.4141, mirroring
		// cube_r14's -4.4141 to -2.4141.
		Head.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, 70).m_171480_().m_171488_(2.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.6895F, -3.4695F, 1.3773F, -1.3621F, 0.3092F, 0.0084F));

		Head.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(57, 67).m_171480_().m_171488_(2.4141F, -12.4805F, -3.0985F, 2.0F, 13.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.6895F, -5.7695F, 1.0773F, -1.1177F, 0.3092F, 0.0084F));

		Head.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(67, 67).m_171480_().m_171488_(-1.0F, -4.0F, -1.5F, 2.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.7057F, -1.4167F, 5.8539F, 1.5274F, 0.4346F, 0.0406F));

		Head.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 70).m_171488_(-4.4141F, -7.4805F, -3.0985F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.6895F, -3.4695F, 1.3773F, -1.3621F, -0.3092F, -0.0084F));

		// Mirrored by cube_r16 at offset x -1.3895, but the two read different texture offsets,
		// (12,58) and (72,28).
		Head.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(12, 58).m_171488_(2.4141F, -4.4805F, 1.0985F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.3895F, 0.6805F, 0.5727F, 2.0064F, -0.4323F, 0.0138F));

		Head.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(72, 28).m_171488_(-4.4141F, -4.4805F, 1.0985F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3895F, 0.6805F, 0.5727F, 2.0064F, 0.4323F, -0.0138F));

		// cube_r17 to cube_r20 form two mirrored pairs at x ±4.0. cube_r17 and cube_r18 are 2 by 1
		// by 3 boxes; cube_r19 and cube_r20 are 2 by 2 by 2. The y rotation of ±0.0873 radians
		// (about 5 degrees) takes the opposite sign on each side.
		Head.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-1.0F, -2.05F, -2.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -6.6F, -1.1F, -0.0559F, -0.0873F, 0.0F));

		Head.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(33, 1).m_171488_(-1.0F, -2.05F, -2.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -6.6F, -1.1F, -0.0559F, 0.0873F, 0.0F));

		Head.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-1.0F, -2.05F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -6.3F, -1.9F, -0.178F, 0.0873F, 0.0F));

		Head.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(38, 47).m_171488_(-1.0F, -2.05F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -6.3F, -1.9F, -0.178F, -0.0873F, 0.0F));

		Head.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(56, 20).m_171488_(-2.5F, -1.0F, -3.0F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.3273F, -2.7474F, 0.0222F, 0.0F, 0.0F));

		// Mirrored by cube_r26: this 4-wide box spans x -4.4141 to -0.4141, and that one spans
		// 0.4141 to 4.4141.
		Head.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(18, 23).m_171488_(-4.4141F, -4.4805F, -3.0985F, 4.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.6895F, -5.7695F, 0.5773F, -1.3568F, -0.2148F, 0.0385F));

		Head.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(17, 67).m_171488_(-3.0F, -2.031F, 3.0F, 6.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.109F, -1.2679F, 0.1531F, 0.0F, 0.0F));

		Head.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(67, 67).m_171488_(-1.0F, -4.0F, -1.5F, 2.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.7057F, -1.4167F, 5.8539F, 1.5274F, -0.4346F, -0.0406F));

		Head.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(57, 67).m_171488_(-4.4141F, -12.4805F, -3.0985F, 2.0F, 13.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.6895F, -5.7695F, 1.0773F, -1.1177F, -0.3092F, -0.0084F));

		Head.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171488_(0.4141F, -4.4805F, -3.0985F, 4.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6895F, -5.7695F, 0.5773F, -1.3568F, 0.2148F, -0.0385F));

		Head.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(35, 63).m_171488_(0.8827F, -1.008F, -1.2374F, 3.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1627F, 0.7337F, -3.1262F, 0.2679F, 0.2106F, 0.0573F));

		Head.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(2.0201F, -1.0087F, -1.6765F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1627F, 0.7337F, -3.1262F, 0.3161F, 0.5872F, 0.1793F));

		// Its offset y of -10.5971 is the most negative of any cube, and its 6-high box extends
		// that further.
		Head.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-1.0F, -4.5F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.5971F, -5.6526F, -0.2135F, 0.0F, 0.0F));

		Head.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, -4.0F, -5.0F, 5.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, -6.8F, -1.6F, 0.1182F, 0.0F, 0.0F));

		Head.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(23, 5).m_171488_(-3.0F, -2.0F, -5.0F, 6.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.009F, 0.0321F, -0.1785F, 0.0F, 0.0F));
		// Texture offsets such as (67,67) are measured against this 256 by 256 size, so the
		// texture image must have the same dimensions for the offsets to line up.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	/**
	 * Receives the wearer's movement and head angles but uses none of them, so the cubes keep the
	 * poses set in createBodyLayer.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// static model, no animation
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// All 31 cubes hang under Head, so this one call passes the pose stack, light, overlay and
		// colour to every one of them.
		Head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
