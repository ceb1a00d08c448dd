// Stand-in for AAA Particles' ParticleEmitterInfo: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Where and how to play one Effekseer effect: the effect id, a position, a rotation and a scale. */
public class ParticleEmitterInfo {
    public final ResourceLocation effek;
    private double x;
    private double y;
    private double z;
    private float rotX;
    private float rotY;
    private float rotZ;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    public ParticleEmitterInfo(ResourceLocation effek) {
        this.effek = effek;
    }

    /** The info for the effect; the level only decides the side it is made on. */
    public static ParticleEmitterInfo create(Level level, ResourceLocation effek) {
        return new ParticleEmitterInfo(effek);
    }

    public ParticleEmitterInfo position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /** Rotation in radians about x, y and z. */
    public ParticleEmitterInfo rotation(float x, float y, float z) {
        this.rotX = x;
        this.rotY = y;
        this.rotZ = z;
        return this;
    }

    public ParticleEmitterInfo scale(float scale) {
        return scale(scale, scale, scale);
    }

    public ParticleEmitterInfo scale(float x, float y, float z) {
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
        return this;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public float rotX() {
        return rotX;
    }

    public float rotY() {
        return rotY;
    }

    public float rotZ() {
        return rotZ;
    }

    public float scaleX() {
        return scaleX;
    }

    public float scaleY() {
        return scaleY;
    }

    public float scaleZ() {
        return scaleZ;
    }
}
