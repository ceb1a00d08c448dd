/*
 * Draws a flat, animated lightning beam from an Epic Fight joint of the beam's caster, or from the
 * caster's eye-level fallback when no joint can be resolved. The render method first works out a
 * world-space start point and unit direction, then moves the pose stack from the beam entity to
 * that start and scales it by the beam length. It then builds a width axis that faces the camera
 * and emits two textured quads through drawBeamQuad and vtx: a narrow base layer and a wider glow
 * layer. Both quads show the same frame of a six-row texture strip.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.LightningBeam.EntityLightningBeam;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class RendererLightningBeam extends EntityRenderer<EntityLightningBeam> {

    /**
     * Holds six animation frames stacked vertically; each frame takes one sixth of the V range.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(
                    "midevo",
                    "textures/entity/lightning_beam.png"
            );
    private static final String RIGHT_HAND_JOINT = "Tool_R";

    private static final String SHEATH_JOINT = "Tool_L";
    private static final int TOTAL_FRAMES = 6;
    private static final float FRAME_HEIGHT_UV = 1.0F / 6.0F;
    private static final float BEAM_HALF_WIDTH = 0.5F;
    /**
     * Packed light value given to every vertex, so the packedLight argument never reaches the
     * quads.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Both points are pushed through the joint's world matrix, and their difference gives the
     * joint's local -Z axis in world space.
     */
    private static final Vec3 ORIGIN_LOCAL = new Vec3(0.0, 0.0, 0.0);
    private static final Vec3 FORWARD_LOCAL = new Vec3(0.0, 0.0, -1.0);

    public RendererLightningBeam(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(EntityLightningBeam entity) { return TEXTURE; }

    @Override
    public void m_7392_(EntityLightningBeam beam, float entityYaw, float partialTick,
                        PoseStack ms, MultiBufferSource buffer, int packedLight) {

        var owner = beam.getCaster();
        if (owner == null) return;
        Vec3 boneOrigin = null;
        Vec3 boneDirection = null;
        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(owner, LivingEntityPatch.class);
        if (livingEntityPatch != null && livingEntityPatch.getArmature() != null) {
            // A main-hand item whose tag has "sheath" equal to 1 selects Tool_L; any other item,
            // or one without a tag, selects Tool_R.
            ItemStack mainHandItem = ((LivingEntity)livingEntityPatch.getOriginal()).m_21120_(InteractionHand.MAIN_HAND);
            boolean isSheathed = mainHandItem.m_41783_() != null && mainHandItem.m_41783_().m_128451_("sheath") == 1;
            Joint toolR = livingEntityPatch.getArmature().searchJointByName("Tool_R");
            Joint katanaSheath = livingEntityPatch.getArmature().searchJointByName("Tool_L");

            Joint activeJoint = isSheathed ? katanaSheath : toolR;
            if (activeJoint != null) {
                Pose pose = livingEntityPatch.getAnimator().getPose(partialTick);
                Vec3 posMid = owner.m_20318_(partialTick);
                OpenMatrix4f modelTf = livingEntityPatch.getModelMatrix(partialTick);
                // World matrix of the model: translate to the interpolated owner position, rotate
                // 180 degrees about Y, then apply the patch's model matrix. The joint's bound
                // transform is then composed in front of it.
                OpenMatrix4f worldTf = OpenMatrix4f.createTranslation((float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_)
                        .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(modelTf));
                OpenMatrix4f jointWorldTf = livingEntityPatch.getArmature().getBoundTransformFor(pose, activeJoint).mulFront(worldTf);
                Vec3 origin = OpenMatrix4f.transform(jointWorldTf, ORIGIN_LOCAL);
                Vec3 forwardPoint = OpenMatrix4f.transform(jointWorldTf, FORWARD_LOCAL);
                Vec3 forward = forwardPoint.m_82546_(origin);
                // In the sheathed case the beam points opposite the joint's -Z axis.
                if (isSheathed) {
                    forward = forward.m_82490_(-1.0);
                }

                // Skips a zero-length axis that could not be normalized, leaving boneOrigin null
                // so the fallback below is used.
                if (forward.m_82556_() > 1.0E-6) {
                    boneDirection = forward.m_82541_();
                    // In the sheathed case the start is moved back one unit along the
                    // already-flipped direction.
                    boneOrigin = isSheathed ? origin.m_82546_(boneDirection.m_82490_(1.0)) : origin;
                }
            }
        }

        // Fall back to the owner's eyes when no usable joint transform is available
        if (boneOrigin == null) {
            boneOrigin = owner.m_20299_(partialTick);
            boneDirection = owner.m_20154_();
        }

        Vec3 start = boneOrigin;
        Vec3 dir = boneDirection;
        // The end sits two units along the unit direction, so before scaling the quad is two units
        // long.
        Vec3 end = start.m_82549_(dir.m_82490_(2.0));


        // Cycles through the six frames on the tick counter f_19797_. For example, tick 14 gives
        // frame 2, so V runs from about 0.333 to 0.5.
        int frame = beam.f_19797_ % TOTAL_FRAMES;
        float vMin = frame * FRAME_HEIGHT_UV;
        float vMax = vMin + FRAME_HEIGHT_UV;

        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();

        ms.m_85836_();
        {
            // These values are the beam entity's interpolated position. Subtracting them from
            // start turns the world-space start into an offset from where the pose stack is
            // anchored for this entity.
            double entX = lerp(partialTick, beam.f_19790_, beam.m_20185_());
            double entY = lerp(partialTick, beam.f_19791_, beam.m_20186_());
            double entZ = lerp(partialTick, beam.f_19792_, beam.m_20189_());
            ms.m_85837_(
                    start.f_82479_ - entX,
                    start.f_82480_ - entY,
                    start.f_82481_ - entZ
            );

            float scale = beam.getBeamLength();
            // The scale is uniform, so it stretches the widths as well as the length. With a beam
            // length of 3 the quad is 6 units long, with half widths of 0.9 and 1.8.
            ms.m_85841_(scale, scale, scale);

            Vec3 toCam = camPos.m_82546_(start).m_82541_();

            Vector3f beamDirF = new Vector3f((float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_);
            Vector3f toCamF = new Vector3f((float) toCam.f_82479_, (float) toCam.f_82480_, (float) toCam.f_82481_);

            // Width runs perpendicular to both the beam and the view direction
            Vector3f widthDir = new Vector3f();
            beamDirF.cross(toCamF, widthDir);
            // When the beam points straight at the camera the cross product is nearly zero, so the
            // X axis is used as an arbitrary width to avoid normalizing a zero vector.
            if (widthDir.lengthSquared() < 1.0E-6f) widthDir.set(1, 0, 0);
            widthDir.normalize();

            Vector3f normal = new Vector3f();
            // Normal perpendicular to both the width and the beam, so it lies in the camera-facing
            // plane of the quad.
            widthDir.cross(beamDirF, normal);
            normal.normalize();

            float ex = (float) (end.f_82479_ - start.f_82479_);
            float ey = (float) (end.f_82480_ - start.f_82480_);
            float ez = (float) (end.f_82481_ - start.f_82481_);

            VertexConsumer vcBase = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
            // Base layer with half width 0.3; the glow layer below reuses the same geometry and
            // frame at twice the width.
            drawBeamQuad(vcBase, ms, widthDir, 0.3f, ex, ey, ez, vMin, vMax, normal, 255);

            VertexConsumer vcGlow = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
            drawBeamQuad(vcGlow, ms, widthDir, 0.6f, ex, ey, ez, vMin, vMax, normal, 255);
        }
        // Closes the entry pushed above, so the translate and scale do not carry over into the
        // super call.
        ms.m_85849_();

        super.m_7392_(beam, entityYaw, partialTick, ms, buffer, packedLight);
    }

    /**
     * Emits one quad with corners at start ± width and end ± width. U runs from 0 at the start to
     * 1 at the end, and V spans the current frame across the width.
     */
    private void drawBeamQuad(VertexConsumer vc, PoseStack ms, Vector3f widthDir,
                              float halfWidth, float ex, float ey, float ez,
                              float vMin, float vMax, Vector3f normal, int alpha) {
        float wx = widthDir.x * halfWidth;
        float wy = widthDir.y * halfWidth;
        float wz = widthDir.z * halfWidth;

        PoseStack.Pose last = ms.m_85850_();
        Matrix4f m4 = last.m_252922_();
        Matrix3f m3 = last.m_252943_();

        vtx(vc, m4, m3,  wx,  wy,  wz, 0f, vMax, normal, alpha);
        vtx(vc, m4, m3, -wx, -wy, -wz, 0f, vMin, normal, alpha);
        vtx(vc, m4, m3, -wx + ex, -wy + ey, -wz + ez, 1f, vMin, normal, alpha);
        vtx(vc, m4, m3,  wx + ex,  wy + ey,  wz + ez, 1f, vMax, normal, alpha);
    }

    private static void vtx(VertexConsumer b, Matrix4f m4, Matrix3f m3,
                            float x, float y, float z, float u, float v,
                            Vector3f normal, int alpha) {
        // Each vertex is white, tinted only by alpha, and uses the fixed overlay and FULL_BRIGHT
        // light. The normal is transformed by the pose's 3x3 matrix so it follows the stack's
        // rotation and scale.
        b.m_252986_(m4, x, y, z)
                .m_6122_(255, 255, 255, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT)
                .m_252939_(m3, normal.x, normal.y, normal.z)
                .m_5752_();
    }

    /**
     * Linear interpolation: a=10, b=12, t=0.25 gives 10.5. t=0 returns a and t=1 returns b.
     */
    private static double lerp(float t, double a, double b) {
        return a + t * (b - a);
    }
}
