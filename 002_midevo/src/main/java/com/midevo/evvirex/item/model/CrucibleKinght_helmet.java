/*
 * Builds a helmet model with one root part, Head, which holds six boxes of its own and thirteen
 * rotated child boxes, all laid out in createBodyLayer on a 128 by 128 texture. The constructor
 * takes the baked root and keeps the Head part, which must exist under exactly that name.
 * Rendering draws only Head, passing the caller's pose stack, vertex consumer, light, overlay and
 * color straight through, so the children are drawn with it. The animation hook is empty, so this
 * model does no per-frame posing.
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

public class CrucibleKinght_helmet<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies this layer by the namespace modid, the path cruciblekinght_helmet and the layer
     * name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = 
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "cruciblekinght_helmet"), "main");
    public final ModelPart Head;

    public CrucibleKinght_helmet(ModelPart root) {
        // The name must match the root child added in createBodyLayer; if the baked root has no
        // Head child, construction fails here rather than at render time.
        this.Head = root.m_171324_("Head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Every part hangs off this root. Head is its only direct child, and each cube_r part is
        // added under Head, so it follows Head's pose.
        PartDefinition partdefinition = meshdefinition.m_171576_();
            
        // Head sits at the origin with no rotation, and each of its boxes is preceded by its
        // texture offset. The first box starts at (-4, -9, -4.1) with size 8 by 8 by 1, so it
        // spans x -4 to 4, y -9 to -1 and z -4.1 to -3.1. The second box, 6 by 10 by 9, forms the
        // bulk of the shell.
        PartDefinition Head = partdefinition.m_171599_("Head", CubeListBuilder.m_171558_()
            .m_171514_(54, 6).m_171488_(-4.0F, -9.0F, -4.1F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 0).m_171488_(-3.0414F, -9.75F, -3.9982F, 6.0F, 10.0F, 9.0F, new CubeDeformation(0.0F))
            .m_171514_(63, 35).m_171488_(-3.0414F, -9.75F, -4.9982F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(26, 63).m_171488_(-1.0414F, -7.75F, -4.9982F, 2.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 42).m_171488_(-3.0414F, -1.75F, -4.9982F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 39).m_171488_(0.9586F, -1.75F, -4.9982F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // cube_r1 to cube_r5 share texture offset (18, 39) and a 2 by 2 by 2 box, and each is
        // posed by an offset and three rotations in radians. cube_r1 and cube_r2 form a left-right
        // pair: x is -4 and 4, and the second and third angles are negated (0.0544 vs -0.0544,
        // -0.2204 vs 0.2204).
        Head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(18, 39).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 1.2F, -3.2F, -0.198F, 0.0544F, -0.2204F));

        // cube_r2 and cube_r3 add m_171480_ before their box and m_171555_(false) after it, while
        // their partners cube_r1 and cube_r4 use the same texture region without those calls.
        Head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(18, 39).m_171480_().m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.0F, 1.2F, -3.2F, -0.198F, -0.0544F, 0.2204F));

        Head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(18, 39).m_171480_().m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, 1.2F, -4.4F, 0.2383F, -0.0544F, 0.2204F));

        Head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(18, 39).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 1.2F, -4.4F, 0.2383F, 0.0544F, -0.2204F));

        // cube_r5 sits on the centerline at x 0, between cube_r4 and cube_r3 at x -2.5 and 2.5. It
        // is tilted only about the first axis, by 0.2443 radians, about 14 degrees.
        Head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(18, 39).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.2F, -4.4F, 0.2443F, 0.0F, 0.0F));

        // cube_r6 and cube_r13 are the large 2 by 10 by 10 side plates, with z angles of 0.1047
        // and -0.1047 radians, about 6 degrees each way. Their boxes start at x -3 and 1, so each
        // box lies on the centerline side of its offset.
        Head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-3.0F, 0.0F, -4.0F, 2.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.8994F, -9.45F, -0.9992F, 0.0F, 0.0F, 0.1047F));

        // cube_r7 and cube_r8 sit behind the rest at z 6.8541 and 7.0541. Each combines quarter
        // turns of plus or minus 1.5708 with a middle angle of 1.3963 or 1.4661 radians, that is
        // 80 and 84 degrees.
        Head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(36, 62).m_171488_(-0.9169F, -5.3871F, -1.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0519F, -9.5601F, 6.8541F, 1.5708F, -1.3963F, -1.5708F));

        Head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(33, 51).m_171488_(-2.1588F, 0.1319F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0519F, -9.3101F, 7.0541F, -1.5708F, -1.4661F, 1.5708F));

        // cube_r9 and cube_r11 pair at x 4.0994 and -4.0994, tilted by -0.1745 and 0.1745 radians
        // (10 degrees). cube_r10 and cube_r12 pair at x 5.7994 and -5.7994 with plus or minus
        // 0.1047.
        Head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(46, 62).m_171488_(2.0F, -6.0F, 0.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0994F, -7.45F, -0.9992F, 0.0F, 0.0F, -0.1745F));

        Head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(44, 17).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.7994F, -8.55F, -0.9992F, 0.0F, 0.0F, 0.1047F));

        Head.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(16, 63).m_171488_(-5.0F, -6.0F, 0.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0994F, -7.45F, -0.9992F, 0.0F, 0.0F, 0.1745F));

        Head.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(15, 49).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.7994F, -8.55F, -0.9992F, 0.0F, 0.0F, -0.1047F));

        Head.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(20, 9).m_171488_(1.0F, 0.0F, -4.0F, 2.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.9994F, -9.45F, -0.9992F, 0.0F, 0.0F, -0.1047F));

        // Every texture offset above, up to (63, 35), is read against this 128 by 128 image.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Empty: the entity, limb, age and head-angle arguments are ignored, so the parts keep the
     * poses set in createBodyLayer unless other code changes them.
     */
    @Override
    public void m_6973_(Entity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) { }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Only Head is drawn directly; its cube_r children are drawn as part of it, and the color
        // arguments pass through unchanged.
        Head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
