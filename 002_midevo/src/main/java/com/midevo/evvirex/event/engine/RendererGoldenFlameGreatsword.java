/*
 * Draws the flaming greatsword model so it sits in the caster's right hand and follows that hand
 * as it animates. The render method asks getRightHandTransform for the world position and the
 * forward and up axes of the Tool_R joint. When that returns null, it uses the caster's eye
 * position and look direction instead. createRotationFromForwardUp turns the two axes into a
 * rotation for the pose stack. The model is then offset, scaled by the entity's beam length, and
 * drawn by the parent renderer with a fixed light value.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.GoldenFlameGreatsword.EntityGoldenFlameGreatsword;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class RendererGoldenFlameGreatsword extends GeoEntityRenderer<EntityGoldenFlameGreatsword> {
    /**
     * Joint name looked up in the caster's armature; if no joint has this name, the sword uses the
     * eye-and-look placement.
     */
    private static final String RIGHT_HAND_JOINT = "Tool_R";

    /**
     * Local points pushed through the joint's world matrix. The first gives the hand position;
     * subtracting it from the other two gives the forward (-Z) and up (+Y) directions.
     */
    private static final Vec3 ORIGIN_LOCAL = new Vec3(0.0, 0.0, 0.0);
    private static final Vec3 FORWARD_LOCAL = new Vec3(0.0, 0.0, -1.0);
    private static final Vec3 UP_LOCAL = new Vec3(0.0, 1.0, 0.0);

    /**
     * Base scale per axis, multiplied by the entity's beam length on every render.
     */
    private static final float MODEL_SCALE_X = 1.3f;
    private static final float MODEL_SCALE_Y = 1.5f;
    private static final float MODEL_SCALE_Z = 1.3f;

    /**
     * Applied after both rotations, so this offset is measured along the sword's rotated axes
     * rather than world axes.
     */
    private static final float OFFSET_X = 0.0f;
    private static final float OFFSET_Y = -1.0f;
    private static final float OFFSET_Z = 0.2f;

    /**
     * Passed to the parent render in place of packedLight, so the incoming light value is ignored.
     */
    private static final int FULL_BRIGHT = 15728880;

    /**
     * Hand position in world coordinates plus forward and up directions; getRightHandTransform
     * normalizes both before building one.
     */
    private record BoneTransform(Vec3 origin, Vec3 forward, Vec3 up) {
    }

    public RendererGoldenFlameGreatsword(EntityRendererProvider.Context context) {
        super(context, new GoldenFlameGreatswordEntityModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public ResourceLocation m_5478_(EntityGoldenFlameGreatsword entity) {
        return this.getGeoModel().getTextureResource(entity);
    }

    @Override
    public RenderType getRenderType(EntityGoldenFlameGreatsword animatable, ResourceLocation texture,
            @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }

    @Override
    public void m_7392_(EntityGoldenFlameGreatsword entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        // Without a caster nothing is drawn, because every placement step below is taken relative
        // to that entity.
        LivingEntity owner = entity.getCaster();
        if (owner == null) {
            return;
        }

        // Fall back to the caster's eye position and look direction when no hand joint is available
        BoneTransform boneTransform = getRightHandTransform(owner, partialTick);
        if (boneTransform == null) {
            boneTransform = new BoneTransform(
                owner.m_20299_(partialTick),
                owner.m_20154_().m_82541_(),
                new Vec3(0.0, 1.0, 0.0)
            );
        }

        // Each coordinate is blended between the entity's previous and current values by
        // partialTick, so the hand offset matches the frame being drawn.
        double entX = lerp(partialTick, entity.f_19790_, entity.m_20185_());
        double entY = lerp(partialTick, entity.f_19791_, entity.m_20186_());
        double entZ = lerp(partialTick, entity.f_19792_, entity.m_20189_());

        // Bone origin minus the interpolated entity position gives the hand's offset from the
        // entity, which is the translation applied next.
        Vec3 relativeOrigin = boneTransform.origin.m_82492_(entX, entY, entZ);
        poseStack.m_85836_();
        poseStack.m_85837_(relativeOrigin.f_82479_, relativeOrigin.f_82480_, relativeOrigin.f_82481_);

        // Turns the model so its -Z follows the hand's forward axis and its +Y follows the hand's
        // up axis; the fixed -90 degree turn and the offset then adjust it within that frame.
        Quaternionf rotation = createRotationFromForwardUp(boneTransform.forward, boneTransform.up);
        poseStack.m_252781_(rotation);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        poseStack.m_252880_(OFFSET_X, OFFSET_Y, OFFSET_Z);

        // Scale around a pivot so the blade grows with the beam length
        float beamLength = entity.getBeamLength();
        // Translate, scale, translate back: a point v ends at pivot + scale * (v - pivot), so
        // local y = 2 stays fixed. With beamLength 2, the Y scale is 3.0 and y = 0 lands at 2 + 3
        // * (0 - 2) = -4. A beamLength of 0 collapses the model onto the pivot.
        float pivotX = 0.0f;
        float pivotY = 2.0f;
        float pivotZ = 0.0f;
        poseStack.m_252880_(pivotX, pivotY, pivotZ);
        poseStack.m_85841_(MODEL_SCALE_X * beamLength, MODEL_SCALE_Y * beamLength, MODEL_SCALE_Z * beamLength);
        poseStack.m_252880_(-pivotX, -pivotY, -pivotZ);

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, FULL_BRIGHT);

        poseStack.m_85849_();
    }

    /**
     * Returns null at the first missing piece: no Epic Fight capability, a value that is not a
     * LivingEntityPatch, no armature, no Tool_R joint, or collapsed axes. Otherwise it builds the
     * world matrix from the caster's position, a 180 degree turn about Y and the patch's model
     * matrix, then combines it with the joint's transform in the current pose.
     */
    private static BoneTransform getRightHandTransform(LivingEntity owner, float partialTick) {
        Optional<?> optPatch = owner.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).resolve();
        if (optPatch.isEmpty()) {
            return null;
        }

        if (!(optPatch.get() instanceof LivingEntityPatch<?> patch)) {
            return null;
        }

        if (patch.getArmature() == null) {
            return null;
        }

        Joint toolR = patch.getArmature().searchJointByName(RIGHT_HAND_JOINT);
        if (toolR == null) {
            return null;
        }

        Pose pose = patch.getAnimator().getPose(partialTick);

        Vec3 posMid = owner.m_20318_(partialTick);
        OpenMatrix4f modelTf = patch.getModelMatrix(partialTick);
        OpenMatrix4f worldTf = OpenMatrix4f
            .createTranslation((float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_)
            .mulBack(OpenMatrix4f.createRotatorDeg(180.0f, Vec3f.Y_AXIS).mulBack(modelTf));
        OpenMatrix4f jointWorldTf = patch.getArmature().getBoundTransformFor(pose, toolR).mulFront(worldTf);

        Vec3 origin = OpenMatrix4f.transform(jointWorldTf, ORIGIN_LOCAL);
        Vec3 forwardPoint = OpenMatrix4f.transform(jointWorldTf, FORWARD_LOCAL);
        Vec3 upPoint = OpenMatrix4f.transform(jointWorldTf, UP_LOCAL);

        // These point differences carry any scale in the joint matrix, hence the normalizing on
        // return. A squared length at or below 1e-6 means an axis has collapsed, and the caller's
        // fallback is used.
        Vec3 forward = forwardPoint.m_82546_(origin);
        Vec3 up = upPoint.m_82546_(origin);
        if (forward.m_82556_() <= 1.0e-6 || up.m_82556_() <= 1.0e-6) {
            return null;
        }

        return new BoneTransform(origin, forward.m_82541_(), up.m_82541_());
    }

    /**
     * Makes the matrix columns right, up and back, where back is -forward, so local -Z maps to
     * forward. Example: forward (0, 0, -1) and up (0, 1, 0) give back (0, 0, 1) and right = up x
     * back = (1, 0, 0), which is the identity rotation.
     */
    private static Quaternionf createRotationFromForwardUp(Vec3 forwardVec, Vec3 upVec) {
        Vector3f forward = new Vector3f(
            (float) forwardVec.f_82479_,
            (float) forwardVec.f_82480_,
            (float) forwardVec.f_82481_
        ).normalize();

        Vector3f up = new Vector3f(
            (float) upVec.f_82479_,
            (float) upVec.f_82480_,
            (float) upVec.f_82481_
        ).normalize();

        Vector3f back = new Vector3f(forward).negate().normalize();
        Vector3f right = new Vector3f();
        up.cross(back, right);

        // Degenerate basis when up and forward are parallel
        if (right.lengthSquared() <= 1.0e-6f) {
            right.set(1.0f, 0.0f, 0.0f);
        } else {
            right.normalize();
        }

        // Up is rebuilt as back x right, so it is perpendicular to both even when the given up
        // leaned toward forward; setFromNormalized expects unit, orthogonal columns.
        back.cross(right, up).normalize();

        Matrix3f rotationMatrix = new Matrix3f();
        rotationMatrix.setColumn(0, right);
        rotationMatrix.setColumn(1, up);
        rotationMatrix.setColumn(2, back);

        return new Quaternionf().setFromNormalized(rotationMatrix);
    }

    /**
     * Linear blend: a partialTick of 0.25 between 10 and 14 gives 10 + 0.25 * 4 = 11.
     */
    private static double lerp(float partialTick, double oldValue, double newValue) {
        return oldValue + partialTick * (newValue - oldValue);
    }

    /**
     * Casts to the entity type and reuses m_5478_; any other GeoAnimatable fails the cast with a
     * ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((EntityGoldenFlameGreatsword) animatable);
    }

}
