package com.evvirex.duel_dimension.entity.qinglong.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

/**
 * A bone-animated cube model written in code, in model pixels (16 to a block at scale 1). Bones
 * carry cubes and may hang from a parent bone; locators are named points on a bone. Poses
 * are sampled by animation name and time in seconds.
 */
public final class CodeModelDefinition {
    private final double textureWidth;
    private final double textureHeight;
    private final List<Bone> bones;
    private final Map<String, Integer> boneIndex = new HashMap<>();
    private final Map<String, Locator> locators;
    private final Map<String, Animation> animations;

    private CodeModelDefinition(double textureWidth, double textureHeight, List<Bone> bones, Map<String, Locator> locators,
                                Map<String, Animation> animations) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.bones = List.copyOf(bones);
        for (int i = 0; i < this.bones.size(); i++) {
            this.boneIndex.put(this.bones.get(i).name(), i);
        }
        this.locators = Map.copyOf(locators);
        this.animations = Map.copyOf(animations);
    }

    public static Builder builder(double textureWidth, double textureHeight) {
        return new Builder(textureWidth, textureHeight);
    }

    public List<Bone> bones() {
        return this.bones;
    }

    public double textureWidth() {
        return this.textureWidth;
    }

    public double textureHeight() {
        return this.textureHeight;
    }

    /** The length in seconds, or 0 for an animation the model does not have. */
    public double animationLength(String animationName) {
        Animation animation = this.animations.get(animationName);
        return animation == null ? 0.0D : animation.length();
    }

    /**
     * Every bone's model matrix at the time. The animations here carry names and lengths only
     * (their motion is art that is not written), so every time gives the rest pose.
     */
    public Pose sample(String animationName, double timeSeconds) {
        Matrix[] matrices = new Matrix[this.bones.size()];
        for (int i = 0; i < this.bones.size(); i++) {
            Bone bone = this.bones.get(i);
            // T(pivot) * R * T(-pivot): the bone turns about its pivot.
            Matrix local = Matrix.translation(bone.pivot())
                    .multiply(Matrix.rotationDegrees(bone.rotation()))
                    .multiply(Matrix.translation(bone.pivot().m_82490_(-1.0D)));
            matrices[i] = bone.parent() < 0 ? local : matrices[bone.parent()].multiply(local);
        }
        return new Pose(matrices);
    }

    /** The locator's position and its bone's axes in the pose; an unknown locator sits at the origin. */
    public LocatorFrame locatorFrame(String locatorName, Pose pose) {
        Locator locator = this.locators.get(locatorName);
        if (locator == null) {
            return new LocatorFrame(Vec3.f_82478_, new Vec3(1.0D, 0.0D, 0.0D), new Vec3(0.0D, 1.0D, 0.0D), new Vec3(0.0D, 0.0D, 1.0D));
        }
        Matrix matrix = pose.matrix(locator.bone());
        Vec3 position = matrix.transform(locator.position());
        return new LocatorFrame(position,
                matrix.transform(locator.position().m_82520_(1.0D, 0.0D, 0.0D)).m_82546_(position).m_82541_(),
                matrix.transform(locator.position().m_82520_(0.0D, 1.0D, 0.0D)).m_82546_(position).m_82541_(),
                matrix.transform(locator.position().m_82520_(0.0D, 0.0D, 1.0D)).m_82546_(position).m_82541_());
    }

    public Vec3 locatorPosition(String locatorName, String animationName, double timeSeconds) {
        return locatorFrame(locatorName, sample(animationName, timeSeconds)).position();
    }

    /** Where a point given in rest-pose model space lies once its bone is posed. */
    public Vec3 bonePointPosition(String boneName, Vec3 modelPoint, Pose pose) {
        Integer index = this.boneIndex.get(boneName);
        return index == null ? modelPoint : pose.matrix(index).transform(modelPoint);
    }

    public enum FaceDirection {
        EAST, WEST, UP, DOWN, SOUTH, NORTH
    }

    public record Face(double u1, double v1, double u2, double v2) {
    }

    public record Cube(Vec3 from, Vec3 to, Vec3 pivot, Vec3 rotation, Map<FaceDirection, Face> faces) {
    }

    public record Bone(String name, int parent, Vec3 pivot, Vec3 rotation, List<Cube> cubes) {
    }

    public record LocatorFrame(Vec3 position, Vec3 right, Vec3 up, Vec3 forward) {
    }

    public record Pose(Matrix[] matrices) {
        public Matrix matrix(int boneIndex) {
            return this.matrices[boneIndex];
        }
    }

    private record Locator(int bone, Vec3 position) {
    }

    private record Animation(double length) {
    }

    /** An affine transform: a 3x3 linear part and a translation. */
    public static final class Matrix {
        private static final Matrix IDENTITY = new Matrix(new double[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, 0, 0);
        private final double[] m;
        private final double tx;
        private final double ty;
        private final double tz;

        private Matrix(double[] m, double tx, double ty, double tz) {
            this.m = m;
            this.tx = tx;
            this.ty = ty;
            this.tz = tz;
        }

        public static Matrix translation(Vec3 offset) {
            return new Matrix(IDENTITY.m, offset.f_82479_, offset.f_82480_, offset.f_82481_);
        }

        /** Rotation about x, then y, then z, in degrees. */
        public static Matrix rotationDegrees(Vec3 degrees) {
            double x = Math.toRadians(degrees.f_82479_);
            double y = Math.toRadians(degrees.f_82480_);
            double z = Math.toRadians(degrees.f_82481_);
            Matrix rx = new Matrix(new double[]{1, 0, 0, 0, Math.cos(x), -Math.sin(x), 0, Math.sin(x), Math.cos(x)}, 0, 0, 0);
            Matrix ry = new Matrix(new double[]{Math.cos(y), 0, Math.sin(y), 0, 1, 0, -Math.sin(y), 0, Math.cos(y)}, 0, 0, 0);
            Matrix rz = new Matrix(new double[]{Math.cos(z), -Math.sin(z), 0, Math.sin(z), Math.cos(z), 0, 0, 0, 1}, 0, 0, 0);
            return rz.multiply(ry).multiply(rx);
        }

        /** this * other: other is applied first. */
        public Matrix multiply(Matrix other) {
            double[] r = new double[9];
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    r[row * 3 + col] = this.m[row * 3] * other.m[col] + this.m[row * 3 + 1] * other.m[3 + col]
                            + this.m[row * 3 + 2] * other.m[6 + col];
                }
            }
            return new Matrix(r, transformX(other.tx, other.ty, other.tz), transformY(other.tx, other.ty, other.tz),
                    transformZ(other.tx, other.ty, other.tz));
        }

        public double transformX(double x, double y, double z) {
            return this.m[0] * x + this.m[1] * y + this.m[2] * z + this.tx;
        }

        public double transformY(double x, double y, double z) {
            return this.m[3] * x + this.m[4] * y + this.m[5] * z + this.ty;
        }

        public double transformZ(double x, double y, double z) {
            return this.m[6] * x + this.m[7] * y + this.m[8] * z + this.tz;
        }

        Vec3 transform(Vec3 point) {
            return new Vec3(transformX(point.f_82479_, point.f_82480_, point.f_82481_),
                    transformY(point.f_82479_, point.f_82480_, point.f_82481_),
                    transformZ(point.f_82479_, point.f_82480_, point.f_82481_));
        }
    }

    /** Collects bones, locators and animations in order; a bone's parent must be added before it. */
    public static final class Builder {
        private final double textureWidth;
        private final double textureHeight;
        private final List<Bone> bones = new ArrayList<>();
        private final Map<String, Locator> locators = new LinkedHashMap<>();
        private final Map<String, Animation> animations = new LinkedHashMap<>();

        private Builder(double textureWidth, double textureHeight) {
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
        }

        private int indexOf(String boneName) {
            for (int i = 0; i < this.bones.size(); i++) {
                if (this.bones.get(i).name().equals(boneName)) return i;
            }
            return -1;
        }

        /** A bone with one box cube from..to, its faces mapped to the whole texture. */
        public Builder box(String name, String parent, Vec3 pivot, Vec3 from, Vec3 to) {
            Map<FaceDirection, Face> faces = new EnumMap<>(FaceDirection.class);
            for (FaceDirection direction : FaceDirection.values()) {
                faces.put(direction, new Face(0.0D, 0.0D, this.textureWidth, this.textureHeight));
            }
            this.bones.add(new Bone(name, parent == null ? -1 : indexOf(parent), pivot, Vec3.f_82478_,
                    List.of(new Cube(from, to, pivot, Vec3.f_82478_, faces))));
            return this;
        }

        public Builder locator(String name, String bone, Vec3 position) {
            this.locators.put(name, new Locator(indexOf(bone), position));
            return this;
        }

        public Builder animation(String name, double lengthSeconds) {
            this.animations.put(name, new Animation(lengthSeconds));
            return this;
        }

        public CodeModelDefinition build() {
            return new CodeModelDefinition(this.textureWidth, this.textureHeight, this.bones, this.locators, this.animations);
        }
    }
}
