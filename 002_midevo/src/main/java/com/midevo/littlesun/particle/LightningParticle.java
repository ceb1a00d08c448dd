/*
 * Shows a six-frame animated sprite as a flat quad that stays still or follows an anchor set by
 * outside code. The constructor zeroes motion and picks a random start frame. Each tick copies the
 * current position into the previous one, snaps to the stored anchor if one is set, and steps one
 * frame, wrapping modulo six. Rendering interpolates between those two positions, so an anchor
 * that moves each tick is drawn smoothly.
 */
package com.midevo.littlesun.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class LightningParticle extends TextureSheetParticle {

    // Animation
    private final SpriteSet sprites;
    /**
     * Sets the frame count, the frame wrap in updateSprite and the lifetime limit in the
     * constructor.
     */
    private final int totalSprites = 6;         // Number of frames
    private int currentFrame;
    /**
     * Kept only so the random starting frame is recorded; currentFrame is what advances.
     */
    private final int startFrame;

    // Compile-time constants
    private static final float ROTATION_DEGREES = 0;
    /**
     * The corners sit at ±0.7 around the centre, so the quad is 1.4 blocks wide.
     */
    private static final float FIXED_QUAD_SIZE = 0.7f;  // Fixed quad size (no randomization)
    private static final boolean FACE_CAMERA = false;

    // Anchor state
    private double anchorX, anchorY, anchorZ;
    /**
     * Off until setAnchor runs; updateAnchor alone does not set it, so the particle would not
     * move.
     */
    private boolean hasAnchor = false;

    public LightningParticle(ClientLevel world, double x, double y, double z,
                             SpriteSet spriteSet, double dx, double dy, double dz) {
        // Zero motion goes to the parent, so the dx, dy and dz given to the provider have no
        // effect.
        super(world, x, y, z, 0,0,0);

        // Velocity is unused
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;

        // Basic settings
        this.f_172258_ = 1.0f;
        this.f_107226_ = 0;
        this.f_107663_ = FIXED_QUAD_SIZE;

        // Lives for one animation cycle
        this.f_107225_ = totalSprites;

        this.sprites = spriteSet;

        // Default to full brightness for easier visibility
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;

        // Random starting frame to avoid synchronized particles
        this.startFrame = world.f_46441_.m_188503_(totalSprites);
        this.currentFrame = startFrame;
        this.setSpriteFromFrame();
    }


    /**
     * Call this once after spawning. It moves the particle and starts following the anchor.
     */
    public void setAnchor(double x, double y, double z) {
        this.anchorX = x;
        this.anchorY = y;
        this.anchorZ = z;
        this.hasAnchor = true;

        // Set initial position
        this.m_107264_(anchorX, anchorY, anchorZ);

        // Sync interpolation fields to match the new position
        this.f_107209_ = anchorX;
        // With the previous position equal to the new one, the first rendered frame does not slide
        // from the spawn point.
        this.f_107210_ = anchorY;
        this.f_107211_ = anchorZ;
    }


    /**
     * Stores the target only; tick applies it, and only once setAnchor has turned following on.
     */
    public void updateAnchor(double x, double y, double z) {
        this.anchorX = x;
        this.anchorY = y;
        this.anchorZ = z;
    }

    @Override
    public void m_5989_() {
        // This runs before the expiry check, so the last rendered frames interpolate from a
        // settled position.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Update position if anchored
        if (hasAnchor) {
            // The position jumps to the anchor each tick while the previous position holds the
            // last one, so render smooths the motion.
            this.m_107264_(anchorX, anchorY, anchorZ);
        }

        // Update animation frame
        this.updateSprite();
    }

    /**
     * For example, a start at 4 shows frames 5, 0, 1 and so on.
     */
    private void updateSprite() {
        // Advance frames
        this.currentFrame = (this.currentFrame + 1) % totalSprites;
        this.setSpriteFromFrame();
    }

    private void setSpriteFromFrame() {
        // Passes the current frame along with 5, the highest frame index.
        TextureAtlasSprite sprite = sprites.m_5819_(currentFrame, totalSprites - 1);
        this.m_108337_(sprite);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        // Both positions are taken relative to the camera, so the vertices are in camera-relative
        // space.
        Vec3 cameraPos = camera.m_90583_();
        float px = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float py = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float pz = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());

        // An identity rotation, so the quad stays in its local x-y plane and does not turn toward
        // the camera.
        Quaternionf quaternionf = new Quaternionf();

        // Unit quad centred on the origin before transforms
        Vector3f[] vertices = {
                new Vector3f(-1.0f, -1.0f, 0.0f),
                new Vector3f(-1.0f,  1.0f, 0.0f),
                new Vector3f( 1.0f,  1.0f, 0.0f),
                new Vector3f( 1.0f, -1.0f, 0.0f)
        };

        // Uses the constant, not the particle's own size field.
        float size = FIXED_QUAD_SIZE;

        // Apply rotation and world translation (px,py,pz)
        for (int i = 0; i < 4; ++i) {
            // Order matters: scaling after the rotation keeps the rotation around the centre, and
            // translating last puts the quad at the particle.
            Vector3f v = vertices[i];
            v.rotate(quaternionf);
            v.mul(size);
            v.add(px, py, pz);
        }

        // With u1 on the left corners and u0 on the right, the texture is mirrored horizontally;
        // v0 is on the top corners.
        float u0 = this.m_5970_(); // u0: starting texture U coordinate
        float u1 = this.m_5952_(); // u1: ending texture U coordinate
        float v0 = this.m_5951_(); // v0: starting texture V coordinate
        float v1 = this.m_5950_(); // v1: ending texture V coordinate

        int light = this.m_6355_(partialTicks);

        // Vertex order and UV mapping (flipped for correct orientation)
        buffer.m_5483_(vertices[0].x(), vertices[0].y(), vertices[0].z())
                .m_7421_(u1, v1)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                .m_85969_(light)
                .m_5752_();

        // Each vertex takes the particle's colour and alpha, which the constructor sets to white.
        buffer.m_5483_(vertices[1].x(), vertices[1].y(), vertices[1].z())
                .m_7421_(u1, v0)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                .m_85969_(light)
                .m_5752_();

        buffer.m_5483_(vertices[2].x(), vertices[2].y(), vertices[2].z())
                .m_7421_(u0, v0)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                .m_85969_(light)
                .m_5752_();

        buffer.m_5483_(vertices[3].x(), vertices[3].y(), vertices[3].z())
                .m_7421_(u0, v1)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                .m_85969_(light)
                .m_5752_();
    }

    /**
     * Returns the same constant light value whatever partialTick is.
     */
    @Override
    protected int m_6355_(float partialTick) {
        // Always full bright
        return 15728880;
    }


    /**
     * This is the factory the particle type uses; it hands each new particle the shared sprite
     * set.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType particleType, ClientLevel world,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            // The dx, dy and dz arguments are passed on but the constructor drops them.
            return new LightningParticle(world, x, y, z, sprites, dx, dy, dz);
        }
    }
}
