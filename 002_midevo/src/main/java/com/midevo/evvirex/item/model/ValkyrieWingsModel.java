/*
 * Builds an armor model for a living entity in which every standard humanoid part is empty and the
 * body part carries a nested assembly of two wing panels and a pair of chest cubes.
 * createBodyLayer declares the part tree with its poses and texture offsets. The constructor then
 * walks the baked tree by the same names, so a name changed in one place must be changed in the
 * other. Rendering draws only the body subtree. The getters hand out the same parts that get
 * drawn, so pose changes made through them appear in the next render.
 */
package com.midevo.evvirex.item.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ValkyrieWingsModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Key under which createBodyLayer's definition must be registered so the model set can bake
     * the root that the constructor receives.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("midevo", "valkyrie_wings"), "main");
    private final ModelPart valkyrieBody;
    private final ModelPart wings;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart chests;

    /**
     * The root must contain body > valkyrie_body > wings > left_wing and right_wing, plus
     * valkyrie_body > chests, exactly as declared in createBodyLayer; the lookups below depend on
     * that shape.
     */
    public ValkyrieWingsModel(ModelPart root) {
        super(root);
        // The lookup starts from the body part that the superclass took from the root, so the
        // assembly moves and rotates with the body.
        this.valkyrieBody = this.f_102810_.m_171324_("valkyrie_body");
        this.wings = this.valkyrieBody.m_171324_("wings");
        this.leftWing = this.wings.m_171324_("left_wing");
        this.rightWing = this.wings.m_171324_("right_wing");
        this.chests = this.valkyrieBody.m_171324_("chests");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The HumanoidModel superclass looks up head, hat, arms and legs by name, so they are
        // declared here with no cubes: they exist but draw nothing.
        partdefinition.m_171599_(
                "head",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        partdefinition.m_171599_(
                "hat",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        partdefinition.m_171599_(
                "right_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        partdefinition.m_171599_(
                "left_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        partdefinition.m_171599_(
                "right_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        partdefinition.m_171599_(
                "left_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        PartDefinition body = partdefinition.m_171599_(
                "body",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // Child poses accumulate from their parents. For example, the wings pivot sits at y = -4 +
        // 7.0759 = 3.0759 and z = 7 + 5.9451 = 12.9451 relative to the body.
        PartDefinition valkyrie_body = body.m_171599_(
                "valkyrie_body",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -4.0F, 7.0F)
        );

        PartDefinition wings = valkyrie_body.m_171599_(
                "wings",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0221F, 7.0759F, 5.9451F)
        );

        // Both wings share the pivot (-28, 0, -15), and their cubes get opposite Y and Z rotations
        // (±0.4339, ±0.1422) with the same X tilt, which makes them a mirrored pair.
        PartDefinition left_wing = wings.m_171599_(
                "left_wing",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-28.0F, 0.0F, -15.0F)
        );

        // A 31×14×1 box takes a UV area 2×(1+31) = 64 wide and 1+14 = 15 tall, so offset (0,0)
        // fills the first 15 rows and the right wing's offset (0,15) sits directly below. The
        // -0.05 deformation pulls every face slightly inward.
        left_wing.m_171599_(
                "cube_r1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-15.5F, -7.0F, -0.5F, 31.0F, 14.0F, 1.0F, new CubeDeformation(-0.05F)),
                PartPose.m_171423_(15.0295F, -2.1653F, 11.1981F, 0.0372F, 0.4339F, 0.1422F)
        );

        PartDefinition right_wing = wings.m_171599_(
                "right_wing",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-28.0F, 0.0F, -15.0F)
        );

        // The right wing is not a numeric mirror of the left: its box origin and pose position
        // differ, and only the rotations are negated.
        right_wing.m_171599_(
                "cube_r2",
                CubeListBuilder.m_171558_().m_171514_(0, 15)
                        .m_171488_(-28.8868F, -10.9464F, 2.2503F, 31.0F, 14.0F, 1.0F, new CubeDeformation(-0.05F)),
                PartPose.m_171423_(54.9558F, 0.0F, 14.1099F, 0.0372F, -0.4339F, -0.1422F)
        );

        PartDefinition chests = valkyrie_body.m_171599_(
                "chests",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.1F, 8.0F, -8.2F)
        );

        // The mirror flag is set before this box and cleared after it, so only cube_r3 draws the
        // shared UV area (48,45) flipped. That area is 2×(4+4) = 16 wide and 8 tall, ending at 64
        // and 53, inside the 64×64 texture.
        chests.m_171599_(
                "cube_r3",
                CubeListBuilder.m_171558_().m_171514_(48, 45).m_171480_()
                        .m_171488_(-1.0F, -2.0F, -3.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.1F))
                        .m_171555_(false),
                PartPose.m_171423_(2.2F, -0.5F, 0.0F, 0.6071F, -0.0465F, -0.0856F)
        );

        // cube_r4 uses the same texture area unmirrored, with Y and Z rotations opposite to
        // cube_r3, so the two cubes form a symmetric pair.
        chests.m_171599_(
                "cube_r4",
                CubeListBuilder.m_171558_().m_171514_(48, 45)
                        .m_171488_(-3.0F, -2.0F, -3.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.1F)),
                PartPose.m_171423_(0.0F, -0.5F, 0.0F, 0.6071F, 0.0465F, 0.0856F)
        );

        // All UV offsets and areas above are laid out against this 64×64 texture size.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);    }

    public ModelPart getValkyrieBody() { return valkyrieBody; }
    public ModelPart getWings() { return wings; }
    public ModelPart getLeftWing() { return leftWing; }
    public ModelPart getRightWing() { return rightWing; }
    public ModelPart getChests() { return chests; }

    /**
     * Drawing the body part also draws all of its children with their accumulated poses. The empty
     * head, arm and leg parts are skipped.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Only the body subtree is rendered; it holds the wings and chests.
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }
}
