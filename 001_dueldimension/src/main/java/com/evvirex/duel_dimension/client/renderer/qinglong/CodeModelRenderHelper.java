/*
 * Draws a code-defined cube model, posed per bone, into Minecraft vertex buffers, with optional
 * emissive and scaled outer-glow passes. The first time a definition is drawn, prepareModel turns
 * its cubes into quads in bone-local space: each face gets four corners, with the cube's own pivot
 * rotation applied, and UVs normalised by texture size. The result is cached per definition in a
 * weak map. Each draw then looks up that cache, takes each bone's matrix from a Pose, divides
 * positions by 16, computes a face normal and emits four vertices per face. The bloom and emissive
 * entry points draw the same prepared faces into several consumers.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Static-only helper; the private constructor keeps it from being instantiated, and every shared
 * state lives in the static cache below.
 */
public final class CodeModelRenderHelper {
    /**
     * Alpha at or above this picks the first base render type in getBaseRenderType, so a value
     * like 0.9995 is drawn as fully opaque rather than on the partial-alpha path.
     */
    private static final float OPAQUE_ALPHA_THRESHOLD = 0.999F;
    /**
     * A cube whose extent along an axis is at most this, in model units, counts as flat on that
     * axis in selectThinFaceDirections.
     */
    private static final double THIN_AXIS_EPSILON = 1.0E-7D;
    /**
     * Distance, in model units before the division by 16, by which each face of a single-axis-flat
     * cube is pushed outward along its own direction. The two opposite faces of a zero-thickness
     * cube would otherwise share one plane.
     */
    private static final double THIN_FACE_OFFSET_MODEL_UNITS = 0.02D;
    /**
     * Constant false, so every emissive path here uses the full-bright light value instead of the
     * caller's packed light.
     */
    private static final boolean TRANSLUCENT_EMISSIVE = false;
    /**
     * Prepared quads keyed by definition; the weak keys let an entry go once the definition is no
     * longer reachable elsewhere. The synchronized wrapper makes each computeIfAbsent hold the map
     * lock, so a definition is prepared under that lock.
     */
    private static final Map<CodeModelDefinition, PreparedModel> PREPARED_MODELS = Collections.synchronizedMap(new WeakHashMap<>());

    private CodeModelRenderHelper() {
    }

    /**
     * Untinted convenience form: forwards with red, green and blue all at 1.0, which become
     * channel value 255.
     */
    public static void render(
        CodeModelDefinition definition,
        String animationName,
        double time,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        int packedLight,
        boolean fullBright,
        float alpha
    ) {
        render(definition, animationName, time, poseStack, bufferSource, texture, packedLight, fullBright, alpha, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Samples the named animation at the given time and draws only the base pass, with the tint
     * applied as vertex color.
     */
    public static void render(
        CodeModelDefinition definition,
        String animationName,
        double time,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        int packedLight,
        boolean fullBright,
        float alpha,
        float tintRed,
        float tintGreen,
        float tintBlue
    ) {
        float clampedAlpha = clampAlpha(alpha);
        // Alpha is clamped to 0..1 first, so any zero or negative input returns before the
        // animation is sampled or the cache is touched.
        if (clampedAlpha <= 0.0F) {
            return;
        }
        CodeModelDefinition.Pose pose = definition.sample(animationName, time);
        // The first call for a definition builds its prepared faces; later calls reuse them, so
        // changes to the definition's cubes after that are not picked up for the same key.
        PreparedModel preparedModel = PREPARED_MODELS.computeIfAbsent(definition, CodeModelRenderHelper::prepareModel);
        // 15728880 is the fixed light value used when fullBright is set; otherwise the caller's
        // packed light passes through unchanged.
        int renderLight = fullBright ? 15728880 : packedLight;
        // Tint floats are clamped and scaled to 0..255, for example 0.5 becomes Math.round(127.5)
        // = 128.
        int red = toColorChannel(tintRed);
        int green = toColorChannel(tintGreen);
        int blue = toColorChannel(tintBlue);
        // The render type depends on clamped alpha, so an alpha of 1.0 and one of 0.5 write into
        // different buffers from the same source.
        VertexConsumer baseConsumer = bufferSource.m_6299_(getBaseRenderType(texture, clampedAlpha));

        // The emissive consumer is null here, so renderFace emits only the base quad.
        renderPreparedModel(pose, preparedModel, poseStack.m_85850_(), baseConsumer, null, renderLight, clampedAlpha, red, green, blue);
    }

    /**
     * Same as the untinted render, but the caller supplies an already computed Pose instead of an
     * animation name and time.
     */
    public static void renderPose(
        CodeModelDefinition definition,
        CodeModelDefinition.Pose pose,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        int packedLight,
        boolean fullBright,
        float alpha
    ) {
        renderPose(definition, pose, poseStack, bufferSource, texture, packedLight, fullBright, alpha, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Tinted draw for a caller-supplied Pose; identical to the sampling render after the point
     * where the pose is obtained.
     */
    public static void renderPose(
        CodeModelDefinition definition,
        CodeModelDefinition.Pose pose,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        int packedLight,
        boolean fullBright,
        float alpha,
        float tintRed,
        float tintGreen,
        float tintBlue
    ) {
        float clampedAlpha = clampAlpha(alpha);
        if (clampedAlpha <= 0.0F) {
            return;
        }

        PreparedModel preparedModel = PREPARED_MODELS.computeIfAbsent(definition, CodeModelRenderHelper::prepareModel);
        int renderLight = fullBright ? 15728880 : packedLight;
        int red = toColorChannel(tintRed);
        int green = toColorChannel(tintGreen);
        int blue = toColorChannel(tintBlue);
        VertexConsumer baseConsumer = bufferSource.m_6299_(getBaseRenderType(texture, clampedAlpha));

        renderPreparedModel(pose, preparedModel, poseStack.m_85850_(), baseConsumer, null, renderLight, clampedAlpha, red, green, blue);
    }

    /**
     * Bloom draw with no outer glow: it forwards outerGlowScale 1.0 and outerGlowAlpha 0.0, so no
     * glow consumer is created and the pose stack is not pushed.
     */
    public static void renderBloomPose(
        CodeModelDefinition definition,
        CodeModelDefinition.Pose pose,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        ResourceLocation emissiveTexture,
        int packedLight,
        boolean fullBright,
        float alpha,
        float tintRed,
        float tintGreen,
        float tintBlue,
        float emissiveAlpha,
        float emissiveTintRed,
        float emissiveTintGreen,
        float emissiveTintBlue
    ) {
        renderBloomPose(definition, pose, poseStack, bufferSource, texture, emissiveTexture, packedLight, fullBright,
            alpha, tintRed, tintGreen, tintBlue, emissiveAlpha, emissiveTintRed, emissiveTintGreen, emissiveTintBlue,
            1.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Draws up to three layers of the same faces: the base with the caller's light and alpha, an
     * emissive copy at full-bright light, and an outer-glow copy drawn through a uniformly scaled
     * pose. Each layer is skipped when its clamped alpha is zero.
     */
    public static void renderBloomPose(
        CodeModelDefinition definition,
        CodeModelDefinition.Pose pose,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        ResourceLocation emissiveTexture,
        int packedLight,
        boolean fullBright,
        float alpha,
        float tintRed,
        float tintGreen,
        float tintBlue,
        float emissiveAlpha,
        float emissiveTintRed,
        float emissiveTintGreen,
        float emissiveTintBlue,
        float outerGlowScale,
        float outerGlowAlpha,
        float outerGlowTintRed,
        float outerGlowTintGreen,
        float outerGlowTintBlue
    ) {
        float clampedAlpha = clampAlpha(alpha);
        float clampedEmissiveAlpha = clampAlpha(emissiveAlpha);
        float clampedOuterGlowAlpha = clampAlpha(outerGlowAlpha);
        // Returns only if all three alphas clamp to zero; any one positive layer still draws.
        if (clampedAlpha <= 0.0F && clampedEmissiveAlpha <= 0.0F && clampedOuterGlowAlpha <= 0.0F) {
            return;
        }

        PreparedModel preparedModel = PREPARED_MODELS.computeIfAbsent(definition, CodeModelRenderHelper::prepareModel);
        // No base buffer is requested when base alpha is zero, so an invisible base adds no render
        // type to the buffer source.
        VertexConsumer baseConsumer = clampedAlpha <= 0.0F
            ? null
            : bufferSource.m_6299_(getBaseRenderType(texture, clampedAlpha));
        int baseLight = fullBright ? 15728880 : packedLight;
        PoseStack.Pose basePose = poseStack.m_85850_();
        if (baseConsumer != null) {
            // The first pass emits only base quads: emissive and glow consumers are null and their
            // alphas are zero. The base is finished before the emissive buffers are requested
            // below.
            renderPreparedBloomModel(pose, preparedModel, basePose, basePose, baseConsumer, null, null, baseLight,
                clampedAlpha, toColorChannel(tintRed), toColorChannel(tintGreen), toColorChannel(tintBlue),
                0.0F, 0, 0, 0, 0.0F, 0, 0, 0);
        }
        // Emissive and outer glow request the same render type from the buffer source, so both
        // consumers may be the same buffer.
        RenderType emissiveRenderType = getEmissiveRenderType(emissiveTexture);
        VertexConsumer emissiveConsumer = clampedEmissiveAlpha <= 0.0F
            ? null
            : bufferSource.m_6299_(emissiveRenderType);
        VertexConsumer outerGlowConsumer = clampedOuterGlowAlpha <= 0.0F
            ? null
            : bufferSource.m_6299_(emissiveRenderType);
        // A zero or negative glow scale falls back to 1.0, so the glow layer coincides with the
        // emissive layer instead of collapsing or mirroring.
        float safeOuterScale = outerGlowScale > 0.0F ? outerGlowScale : 1.0F;
        PoseStack.Pose outerGlowPose = basePose;
        // The stack is pushed only when a glow consumer exists, and the pop below uses the same
        // flag, so push and pop always pair.
        boolean poseScaled = outerGlowConsumer != null;
        if (poseScaled) {
            poseStack.m_85836_();
            // Scaling happens after the base pose was captured, so basePose still refers to the
            // unscaled entry. For a scale of 1.1, a vertex at 1.0 block from the stack's current
            // origin lands at 1.1 in the glow layer.
            poseStack.m_85841_(safeOuterScale, safeOuterScale, safeOuterScale);
            outerGlowPose = poseStack.m_85850_();
        }

        // The second pass passes a null base consumer, so base quads are not emitted twice;
        // emissive quads use basePose and glow quads use outerGlowPose.
        renderPreparedBloomModel(
            pose,
            preparedModel,
            basePose,
            outerGlowPose,
            null,
            emissiveConsumer,
            outerGlowConsumer,
            baseLight,
            clampedAlpha,
            toColorChannel(tintRed),
            toColorChannel(tintGreen),
            toColorChannel(tintBlue),
            clampedEmissiveAlpha,
            toColorChannel(emissiveTintRed),
            toColorChannel(emissiveTintGreen),
            toColorChannel(emissiveTintBlue),
            clampedOuterGlowAlpha,
            toColorChannel(outerGlowTintRed),
            toColorChannel(outerGlowTintGreen),
            toColorChannel(outerGlowTintBlue)
        );
        if (poseScaled) {
            // Restores the stack the caller passed in, so the scale does not leak into later
            // rendering.
            poseStack.m_85849_();
        }
    }

    /**
     * Samples the animation and delegates. Clamping first avoids sampling when the model is
     * invisible; the delegate clamps again, which changes nothing for an already clamped value.
     */
    public static void renderWithEmissive(
        CodeModelDefinition definition,
        String animationName,
        double time,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        ResourceLocation emissiveTexture,
        int packedLight,
        boolean fullBright,
        float alpha
    ) {
        float clampedAlpha = clampAlpha(alpha);
        if (clampedAlpha <= 0.0F) {
            return;
        }
        CodeModelDefinition.Pose pose = definition.sample(animationName, time);
        renderWithEmissivePose(definition, pose, poseStack, bufferSource, texture, emissiveTexture, packedLight, fullBright, clampedAlpha);
    }

    /**
     * Two passes over the same faces: a base pass with the caller's light and a second pass into
     * the emissive render type at full-bright light. Both use the same alpha and white color.
     */
    public static void renderWithEmissivePose(
        CodeModelDefinition definition,
        CodeModelDefinition.Pose pose,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        ResourceLocation texture,
        ResourceLocation emissiveTexture,
        int packedLight,
        boolean fullBright,
        float alpha
    ) {
        float clampedAlpha = clampAlpha(alpha);
        if (clampedAlpha <= 0.0F) {
            return;
        }

        PreparedModel preparedModel = PREPARED_MODELS.computeIfAbsent(definition, CodeModelRenderHelper::prepareModel);
        int renderLight = fullBright ? 15728880 : packedLight;
        VertexConsumer baseConsumer = bufferSource.m_6299_(getBaseRenderType(texture, clampedAlpha));
        // Tint is fixed at 255 for all channels here, so this path cannot color the model.
        renderPreparedModel(pose, preparedModel, poseStack.m_85850_(), baseConsumer, null, renderLight, clampedAlpha, 255, 255, 255);
        VertexConsumer emissiveConsumer = bufferSource.m_6299_(getEmissiveRenderType(emissiveTexture));

        // Because TRANSLUCENT_EMISSIVE is false, this always passes 15728880 and ignores
        // packedLight and fullBright for the emissive layer.
        renderPreparedModel(pose, preparedModel, poseStack.m_85850_(), emissiveConsumer, null, TRANSLUCENT_EMISSIVE ? renderLight : 15728880, clampedAlpha, 255, 255, 255);
    }

    /**
     * Clamps to 0..1; for example 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    private static float clampAlpha(float alpha) {
        return Math.max(0.0F, Math.min(1.0F, alpha));
    }

    private static int toColorChannel(float value) {
        return Math.round(Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }

    /**
     * Example: an alpha of 0.5 gives Math.round(127.5) = 128; values outside 0..1 are clamped
     * first, so the result stays in 0..255.
     */
    private static int toAlphaChannel(float alpha) {
        return Math.round(clampAlpha(alpha) * 255.0F);
    }

    /**
     * Chooses between two texture-based render types by the opacity threshold; the same texture is
     * used either way.
     */
    private static RenderType getBaseRenderType(ResourceLocation texture, float alpha) {
        return alpha >= OPAQUE_ALPHA_THRESHOLD
            ? RenderType.m_110452_(texture)
            : RenderType.m_110470_(texture);
    }

    private static RenderType getEmissiveRenderType(ResourceLocation texture) {
        return RenderType.m_110488_(texture);
    }

    /**
     * Walks bones by index and draws every prepared face of a bone with that bone's matrix from
     * the pose. The face array index must match the pose's bone index, which holds because both
     * come from the definition's bone list order.
     */
    private static void renderPreparedModel(
        CodeModelDefinition.Pose pose,
        PreparedModel preparedModel,
        PoseStack.Pose renderPose,
        VertexConsumer baseConsumer,
        VertexConsumer emissiveConsumer,
        int baseLight,
        float alpha,
        int red,
        int green,
        int blue
    ) {
        PreparedFace[][] facesByBone = preparedModel.facesByBone();
        for (int boneIndex = 0; boneIndex < facesByBone.length; boneIndex++) {
            PreparedFace[] faces = facesByBone[boneIndex];
            // Bones with no cubes are skipped before the pose matrix is fetched.
            if (faces.length == 0) {
                continue;
            }

            CodeModelDefinition.Matrix boneMatrix = pose.matrix(boneIndex);
            for (PreparedFace face : faces) {
                renderFace(boneMatrix, face, renderPose, baseConsumer, emissiveConsumer, baseLight, alpha, red, green, blue);
            }
        }
    }

    /**
     * Same bone loop as renderPreparedModel, but it forwards three consumers, two poses and
     * per-layer colors to renderBloomFace, which decides per layer whether to emit.
     */
    private static void renderPreparedBloomModel(
        CodeModelDefinition.Pose pose,
        PreparedModel preparedModel,
        PoseStack.Pose basePose,
        PoseStack.Pose outerGlowPose,
        VertexConsumer baseConsumer,
        VertexConsumer emissiveConsumer,
        VertexConsumer outerGlowConsumer,
        int baseLight,
        float baseAlpha,
        int baseRed,
        int baseGreen,
        int baseBlue,
        float emissiveAlpha,
        int emissiveRed,
        int emissiveGreen,
        int emissiveBlue,
        float outerGlowAlpha,
        int outerGlowRed,
        int outerGlowGreen,
        int outerGlowBlue
    ) {
        PreparedFace[][] facesByBone = preparedModel.facesByBone();
        for (int boneIndex = 0; boneIndex < facesByBone.length; boneIndex++) {
            PreparedFace[] faces = facesByBone[boneIndex];
            if (faces.length == 0) {
                continue;
            }

            CodeModelDefinition.Matrix boneMatrix = pose.matrix(boneIndex);
            for (PreparedFace face : faces) {
                renderBloomFace(
                    boneMatrix,
                    face,
                    basePose,
                    outerGlowPose,
                    baseConsumer,
                    emissiveConsumer,
                    outerGlowConsumer,
                    baseLight,
                    baseAlpha,
                    baseRed,
                    baseGreen,
                    baseBlue,
                    emissiveAlpha,
                    emissiveRed,
                    emissiveGreen,
                    emissiveBlue,
                    outerGlowAlpha,
                    outerGlowRed,
                    outerGlowGreen,
                    outerGlowBlue
                );
            }
        }
    }

    /**
     * Builds the bone-indexed face arrays once per definition. Each cube's faces are baked with a
     * matrix that rotates about the cube's own pivot. Single-axis-flat cubes keep only their two
     * faces along the flat axis, offset outward.
     */
    private static PreparedModel prepareModel(CodeModelDefinition definition) {
        // One slot per bone, in definition order, so renderPreparedModel can index pose matrices
        // with the same boneIndex.
        PreparedFace[][] facesByBone = new PreparedFace[definition.bones().size()][];
        for (int boneIndex = 0; boneIndex < definition.bones().size(); boneIndex++) {
            CodeModelDefinition.Bone bone = definition.bones().get(boneIndex);
            List<PreparedFace> preparedFaces = new ArrayList<>();
            for (CodeModelDefinition.Cube cube : bone.cubes()) {
                // Translate to pivot, rotate, translate back: rotation happens about the pivot.
                // Example: with pivot (8,0,8), a corner at (8,0,0) rotated 90 degrees stays 8
                // units from (8,0,8).
                CodeModelDefinition.Matrix cubeLocalMatrix =
                    CodeModelDefinition.Matrix.translation(cube.pivot())
                        .multiply(CodeModelDefinition.Matrix.rotationDegrees(cube.rotation()))
                        .multiply(CodeModelDefinition.Matrix.translation(cube.pivot().m_82490_(-1.0D)));
                // Only a cube flat on exactly one axis gets the two-face treatment; fully solid
                // cubes and cubes flat on two or three axes fall through to emitting all faces.
                CodeModelDefinition.FaceDirection[] thinFaceDirections = selectThinFaceDirections(cube);
                if (thinFaceDirections.length > 0) {
                    for (CodeModelDefinition.FaceDirection faceDirection : thinFaceDirections) {
                        CodeModelDefinition.Face face = cube.faces().get(faceDirection);
                        // A flat cube may define only one of its two faces, in which case only
                        // that one is prepared.
                        if (face != null) {
                            preparedFaces.add(prepareFace(definition, cube, faceDirection, face, true, cubeLocalMatrix));
                        }
                    }
                    // Skips the general loop so the side faces of a flat cube, which would have
                    // zero area, are not added.
                    continue;
                }

                // Faces are added in the map's iteration order, which fixes their draw order
                // within the bone.
                for (var entry : cube.faces().entrySet()) {
                    preparedFaces.add(prepareFace(definition, cube, entry.getKey(), entry.getValue(), false, cubeLocalMatrix));
                }
            }
            // A bone with no cubes gets an empty array, which the render loops skip.
            facesByBone[boneIndex] = preparedFaces.toArray(PreparedFace[]::new);
        }

        return new PreparedModel(facesByBone);
    }

    /**
     * Returns the two face directions normal to the single flat axis, or an empty array when zero,
     * two or three axes are flat. Example: from (0,0,0) to (4,0,4) is flat only on y, giving UP
     * and DOWN.
     */
    private static CodeModelDefinition.FaceDirection[] selectThinFaceDirections(CodeModelDefinition.Cube cube) {
        Vec3 from = cube.from();
        Vec3 to = cube.to();
        boolean xFlat = Math.abs(to.f_82479_ - from.f_82479_) <= THIN_AXIS_EPSILON;
        boolean yFlat = Math.abs(to.f_82480_ - from.f_82480_) <= THIN_AXIS_EPSILON;
        boolean zFlat = Math.abs(to.f_82481_ - from.f_82481_) <= THIN_AXIS_EPSILON;
        // Counts flat axes so that a line (two flat) or a point (three flat) is not treated as a
        // sheet.
        int flatAxes = (xFlat ? 1 : 0) + (yFlat ? 1 : 0) + (zFlat ? 1 : 0);
        if (flatAxes != 1) {
            return new CodeModelDefinition.FaceDirection[0];
        }
        if (xFlat) {
            return new CodeModelDefinition.FaceDirection[]{CodeModelDefinition.FaceDirection.EAST, CodeModelDefinition.FaceDirection.WEST};
        }
        if (yFlat) {
            return new CodeModelDefinition.FaceDirection[]{CodeModelDefinition.FaceDirection.UP, CodeModelDefinition.FaceDirection.DOWN};
        }
        return new CodeModelDefinition.FaceDirection[]{CodeModelDefinition.FaceDirection.SOUTH, CodeModelDefinition.FaceDirection.NORTH};
    }

    /**
     * Builds one face in bone-local model units: corners from the cube bounds, an optional outward
     * offset, the pivot rotation, then UVs scaled by the definition's texture size.
     */
    private static PreparedFace prepareFace(
        CodeModelDefinition definition,
        CodeModelDefinition.Cube cube,
        CodeModelDefinition.FaceDirection faceDirection,
        CodeModelDefinition.Face face,
        boolean offsetThinFace,
        CodeModelDefinition.Matrix cubeLocalMatrix
    ) {
        Vec3 from = cube.from();
        Vec3 to = cube.to();
        // Min and max are taken per axis, so a cube whose from is greater than its to on some axis
        // still yields the same box.
        double minX = Math.min(from.f_82479_, to.f_82479_);
        double minY = Math.min(from.f_82480_, to.f_82480_);
        double minZ = Math.min(from.f_82481_, to.f_82481_);
        double maxX = Math.max(from.f_82479_, to.f_82479_);
        double maxY = Math.max(from.f_82480_, to.f_82480_);
        double maxZ = Math.max(from.f_82481_, to.f_82481_);

        double[] corners = faceCorners(faceDirection, minX, minY, minZ, maxX, maxY, maxZ);
        if (offsetThinFace) {
            // The offset is added before the cube rotation is baked, so it moves along the cube's
            // own axis even for a rotated cube.
            offsetThinFace(corners, faceDirection);
        }

        bakeStaticMatrix(corners, cubeLocalMatrix);

        // Pixel UVs become 0..1 fractions. Example: u1 = 0 and u2 = 16 on a 64-wide texture give
        // 0.0 and 0.25. A zero texture size would divide by zero.
        float u1 = (float) (face.u1() / definition.textureWidth());
        float v1 = (float) (face.v1() / definition.textureHeight());
        float u2 = (float) (face.u2() / definition.textureWidth());
        float v2 = (float) (face.v2() / definition.textureHeight());

        // UVs pair with corners in order: corner 0 gets (u1,v1), corner 1 (u1,v2), corner 2
        // (u2,v2) and corner 3 (u2,v1), matching faceCorners' top-left, bottom-left, bottom-right,
        // top-right order.
        return new PreparedFace(corners, new float[]{u1, v1, u1, v2, u2, v2, u2, v1});
    }

    /**
     * Transforms the four packed xyz corners in place. The original x, y and z are read first so
     * all three outputs use the untransformed point.
     */
    private static void bakeStaticMatrix(double[] corners, CodeModelDefinition.Matrix matrix) {
        for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
            int coordinateIndex = cornerIndex * 3;
            double x = corners[coordinateIndex];
            double y = corners[coordinateIndex + 1];
            double z = corners[coordinateIndex + 2];
            corners[coordinateIndex] = matrix.transformX(x, y, z);
            corners[coordinateIndex + 1] = matrix.transformY(x, y, z);
            corners[coordinateIndex + 2] = matrix.transformZ(x, y, z);
        }
    }

    /**
     * Moves all four corners by THIN_FACE_OFFSET_MODEL_UNITS along the face's outward direction.
     * For example, an UP face at y = 0 ends up at y = 0.02 and the DOWN face at y = -0.02.
     */
    private static void offsetThinFace(double[] corners, CodeModelDefinition.FaceDirection faceDirection) {
        double offsetX = 0.0D;
        double offsetY = 0.0D;
        double offsetZ = 0.0D;
        switch (faceDirection) {
            case EAST -> offsetX = THIN_FACE_OFFSET_MODEL_UNITS;
            case WEST -> offsetX = -THIN_FACE_OFFSET_MODEL_UNITS;
            case UP -> offsetY = THIN_FACE_OFFSET_MODEL_UNITS;
            case DOWN -> offsetY = -THIN_FACE_OFFSET_MODEL_UNITS;
            case SOUTH -> offsetZ = THIN_FACE_OFFSET_MODEL_UNITS;
            case NORTH -> offsetZ = -THIN_FACE_OFFSET_MODEL_UNITS;
        }
        for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
            int coordinateIndex = cornerIndex * 3;
            corners[coordinateIndex] += offsetX;
            corners[coordinateIndex + 1] += offsetY;
            corners[coordinateIndex + 2] += offsetZ;
        }
    }

    /**
     * Returns twelve doubles, four corners of xyz, on the requested side of the box. Each side
     * starts at its upper edge and runs down then across, so the cross product in the render
     * methods gives a normal pointing along the face's direction.
     */
    private static double[] faceCorners(CodeModelDefinition.FaceDirection faceDirection, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return switch (faceDirection) {
            case EAST -> new double[]{maxX, maxY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ};
            case WEST -> new double[]{minX, maxY, minZ, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ};
            case UP -> new double[]{minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ};
            case DOWN -> new double[]{maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ, minX, minY, minZ};
            case SOUTH -> new double[]{minX, maxY, maxZ, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ};
            case NORTH -> new double[]{maxX, maxY, minZ, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ};
        };
    }

    /**
     * Per-face bloom emit: bone matrix to model units, divide by 16, normal from the first three
     * corners, then up to three quads that share positions, normal and UVs. Each quad uses its own
     * pose, light, color and alpha.
     */
    private static void renderBloomFace(
        CodeModelDefinition.Matrix matrix,
        PreparedFace face,
        PoseStack.Pose basePose,
        PoseStack.Pose outerGlowPose,
        VertexConsumer baseConsumer,
        VertexConsumer emissiveConsumer,
        VertexConsumer outerGlowConsumer,
        int baseLight,
        float baseAlpha,
        int baseRed,
        int baseGreen,
        int baseBlue,
        float emissiveAlpha,
        int emissiveRed,
        int emissiveGreen,
        int emissiveBlue,
        float outerGlowAlpha,
        int outerGlowRed,
        int outerGlowGreen,
        int outerGlowBlue
    ) {
        double[] p = face.positions();
        // Dividing by 16 converts model units to the pose stack's units: a corner at 16 model
        // units becomes 1.0.
        double x0 = matrix.transformX(p[0], p[1], p[2]) / 16.0D;
        double y0 = matrix.transformY(p[0], p[1], p[2]) / 16.0D;
        double z0 = matrix.transformZ(p[0], p[1], p[2]) / 16.0D;
        double x1 = matrix.transformX(p[3], p[4], p[5]) / 16.0D;
        double y1 = matrix.transformY(p[3], p[4], p[5]) / 16.0D;
        double z1 = matrix.transformZ(p[3], p[4], p[5]) / 16.0D;
        double x2 = matrix.transformX(p[6], p[7], p[8]) / 16.0D;
        double y2 = matrix.transformY(p[6], p[7], p[8]) / 16.0D;
        double z2 = matrix.transformZ(p[6], p[7], p[8]) / 16.0D;
        double x3 = matrix.transformX(p[9], p[10], p[11]) / 16.0D;
        double y3 = matrix.transformY(p[9], p[10], p[11]) / 16.0D;
        double z3 = matrix.transformZ(p[9], p[10], p[11]) / 16.0D;

        double ax = x1 - x0;
        double ay = y1 - y0;
        double az = z1 - z0;
        double bx = x2 - x0;
        double by = y2 - y0;
        double bz = z2 - z0;
        // Cross product of edge 0→1 and edge 0→2; its direction depends on the corner winding set
        // in faceCorners.
        double nx = ay * bz - az * by;
        double ny = az * bx - ax * bz;
        double nz = ax * by - ay * bx;
        double normalLengthSqr = nx * nx + ny * ny + nz * nz;
        // Squared length below 1e-14 means a normal length below 1e-7: the face collapsed, for
        // example under a zero bone scale. It is dropped rather than normalised by a near-zero
        // length.
        if (normalLengthSqr < 1.0E-14D) {
            return;
        }
        double inverseNormalLength = 1.0D / Math.sqrt(normalLengthSqr);
        float normalX = (float) (nx * inverseNormalLength);
        float normalY = (float) (ny * inverseNormalLength);
        float normalZ = (float) (nz * inverseNormalLength);
        float[] uv = face.uv();

        // Each layer needs both a consumer and a positive alpha; this lets the bloom caller run
        // the method once for base only and once for the other layers.
        if (baseConsumer != null && baseAlpha > 0.0F) {
            emitQuad(baseConsumer, basePose, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, uv, baseLight,
                baseRed, baseGreen, baseBlue, toAlphaChannel(baseAlpha), normalX, normalY, normalZ);
        }
        if (emissiveConsumer != null && emissiveAlpha > 0.0F) {
            // Emissive and glow layers always use the full-bright light, whatever baseLight is.
            emitQuad(emissiveConsumer, basePose, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, uv, 15728880,
                emissiveRed, emissiveGreen, emissiveBlue, toAlphaChannel(emissiveAlpha), normalX, normalY, normalZ);
        }
        if (outerGlowConsumer != null && outerGlowAlpha > 0.0F) {
            // Only this layer uses outerGlowPose, so only it picks up the scale pushed in
            // renderBloomPose.
            emitQuad(outerGlowConsumer, outerGlowPose, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, uv, 15728880,
                outerGlowRed, outerGlowGreen, outerGlowBlue, toAlphaChannel(outerGlowAlpha), normalX, normalY, normalZ);
        }
    }

    /**
     * Per-face emit for the non-bloom paths, computing positions and normal as renderBloomFace
     * does. It always emits the base quad and adds a second quad when an emissive consumer is
     * given.
     */
    private static void renderFace(
        CodeModelDefinition.Matrix matrix,
        PreparedFace face,
        PoseStack.Pose pose,
        VertexConsumer baseConsumer,
        VertexConsumer emissiveConsumer,
        int baseLight,
        float alpha,
        int red,
        int green,
        int blue
    ) {
        double[] p = face.positions();
        double x0 = matrix.transformX(p[0], p[1], p[2]) / 16.0D;
        double y0 = matrix.transformY(p[0], p[1], p[2]) / 16.0D;
        double z0 = matrix.transformZ(p[0], p[1], p[2]) / 16.0D;
        double x1 = matrix.transformX(p[3], p[4], p[5]) / 16.0D;
        double y1 = matrix.transformY(p[3], p[4], p[5]) / 16.0D;
        double z1 = matrix.transformZ(p[3], p[4], p[5]) / 16.0D;
        double x2 = matrix.transformX(p[6], p[7], p[8]) / 16.0D;
        double y2 = matrix.transformY(p[6], p[7], p[8]) / 16.0D;
        double z2 = matrix.transformZ(p[6], p[7], p[8]) / 16.0D;
        double x3 = matrix.transformX(p[9], p[10], p[11]) / 16.0D;
        double y3 = matrix.transformY(p[9], p[10], p[11]) / 16.0D;
        double z3 = matrix.transformZ(p[9], p[10], p[11]) / 16.0D;

        double ax = x1 - x0;
        double ay = y1 - y0;
        double az = z1 - z0;
        double bx = x2 - x0;
        double by = y2 - y0;
        double bz = z2 - z0;
        double nx = ay * bz - az * by;
        double ny = az * bx - ax * bz;
        double nz = ax * by - ay * bx;
        double normalLengthSqr = nx * nx + ny * ny + nz * nz;
        if (normalLengthSqr < 1.0E-14D) {
            return;
        }

        double inverseNormalLength = 1.0D / Math.sqrt(normalLengthSqr);
        float normalX = (float) (nx * inverseNormalLength);
        float normalY = (float) (ny * inverseNormalLength);
        float normalZ = (float) (nz * inverseNormalLength);
        // Alpha maps to 0..255 with a second clamp, for example 0.75 gives Math.round(191.25) =
        // 191.
        int colorAlpha = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        float[] uv = face.uv();

        emitQuad(baseConsumer, pose, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, uv, baseLight, red, green, blue, colorAlpha, normalX, normalY, normalZ);
        if (emissiveConsumer != null) {
            // With TRANSLUCENT_EMISSIVE false, the second quad is lit at full-bright and ignores
            // baseLight.
            int emissiveLight = TRANSLUCENT_EMISSIVE ? baseLight : 15728880;
            emitQuad(emissiveConsumer, pose, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, uv, emissiveLight, red, green, blue, colorAlpha, normalX, normalY, normalZ);
        }
    }

    /**
     * Writes the four corners in order 0 to 3 with their UV pairs from the flat uv array, so
     * corners and UVs must stay in the same order as prepareFace produced them.
     */
    private static void emitQuad(
        VertexConsumer consumer,
        PoseStack.Pose pose,
        double x0,
        double y0,
        double z0,
        double x1,
        double y1,
        double z1,
        double x2,
        double y2,
        double z2,
        double x3,
        double y3,
        double z3,
        float[] uv,
        int packedLight,
        int red,
        int green,
        int blue,
        int alpha,
        float normalX,
        float normalY,
        float normalZ
    ) {
        emitVertex(consumer, pose, x0, y0, z0, uv[0], uv[1], packedLight, red, green, blue, alpha, normalX, normalY, normalZ);
        emitVertex(consumer, pose, x1, y1, z1, uv[2], uv[3], packedLight, red, green, blue, alpha, normalX, normalY, normalZ);
        emitVertex(consumer, pose, x2, y2, z2, uv[4], uv[5], packedLight, red, green, blue, alpha, normalX, normalY, normalZ);
        emitVertex(consumer, pose, x3, y3, z3, uv[6], uv[7], packedLight, red, green, blue, alpha, normalX, normalY, normalZ);
    }

    /**
     * Writes one vertex: position through the pose's position matrix, color, UV, a constant
     * overlay from OverlayTexture, packed light, and the normal through the pose's normal matrix,
     * then ends the vertex.
     */
    private static void emitVertex(
        VertexConsumer consumer,
        PoseStack.Pose pose,
        double x,
        double y,
        double z,
        float u,
        float v,
        int packedLight,
        int red,
        int green,
        int blue,
        int alpha,
        float normalX,
        float normalY,
        float normalZ
    ) {
        consumer.m_252986_(pose.m_252922_(), (float) x, (float) y, (float) z)
            .m_6122_(red, green, blue, alpha)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(packedLight)
            .m_252939_(pose.m_252943_(), normalX, normalY, normalZ)
            .m_5752_();
    }

    /**
     * Per-bone face arrays, with the outer index equal to the bone index in the definition.
     */
    private record PreparedModel(PreparedFace[][] facesByBone) {
    }

    /**
     * positions holds four xyz corners in bone-local model units with cube rotation already
     * applied; uv holds four u,v pairs in 0..1 texture space.
     */
    private record PreparedFace(double[] positions, float[] uv) {
    }
}
