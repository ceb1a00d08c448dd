// Stand-in for Cataclysm's Options: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.particle;

public class Options {
    /** A spark of lightning of some colour. */
    public record LightningParticleOptions(int r, int g, int b) implements net.minecraft.core.particles.ParticleOptions {
        /**
         * This codec throws, whereas Cataclysm gives these options a working codec.
         */
        private static final net.minecraft.core.particles.ParticleType<LightningParticleOptions> TYPE =
                new net.minecraft.core.particles.ParticleType<>(false, null) {
                    @Override
                    public com.mojang.serialization.Codec<LightningParticleOptions> m_7652_() {
                        throw new UnsupportedOperationException("lightning options are not read from data");
                    }
                };

        @Override
        public net.minecraft.core.particles.ParticleType<LightningParticleOptions> m_6012_() {
            return TYPE;
        }

        /**
         * This writes nothing to the buffer, whereas Cataclysm's version writes the record's
         * fields for the client.
         */
        @Override
        public void m_7711_(net.minecraft.network.FriendlyByteBuf buffer) {
        }

        @Override
        public String m_5942_() {
            return "cataclysm:lightning";
        }
    }
    /** A ring facing yaw/pitch that grows to its scale over duration ticks, in some colour. */
    public record RingParticleOptions(float yaw, float pitch, int duration, int r, int g, int b, float a, float scale, boolean factorInRotation, int behavior) implements net.minecraft.core.particles.ParticleOptions {
        private static final net.minecraft.core.particles.ParticleType<RingParticleOptions> TYPE =
                new net.minecraft.core.particles.ParticleType<>(false, null) {
                    @Override
                    public com.mojang.serialization.Codec<RingParticleOptions> m_7652_() {
                        throw new UnsupportedOperationException("ring options are not read from data");
                    }
                };

        @Override
        public net.minecraft.core.particles.ParticleType<RingParticleOptions> m_6012_() {
            return TYPE;
        }

        /**
         * This writes nothing, whereas Cataclysm's version writes every field of the ring to the
         * buffer.
         */
        @Override
        public void m_7711_(net.minecraft.network.FriendlyByteBuf buffer) {
        }

        @Override
        public String m_5942_() {
            return "cataclysm:ring";
        }
    }
    /** A ring of roar that grows from startSize by increment up to endSize over duration ticks. */
    public record RoarParticleOptions(int duration, int r, int g, int b, float a, float startSize, float increment, float endSize)
            implements net.minecraft.core.particles.ParticleOptions {
        private static final net.minecraft.core.particles.ParticleType<RoarParticleOptions> TYPE =
                new net.minecraft.core.particles.ParticleType<>(false, null) {
                    // This returns no codec at all, whereas Cataclysm's version returns a working
                    // one.
                    @Override
                    public com.mojang.serialization.Codec<RoarParticleOptions> m_7652_() {
                        return null;
                    }
                };

        @Override
        public net.minecraft.core.particles.ParticleType<RoarParticleOptions> m_6012_() {
            return TYPE;
        }

        @Override
        public void m_7711_(net.minecraft.network.FriendlyByteBuf buffer) {
            buffer.writeInt(this.duration);
            buffer.writeInt(this.r);
            buffer.writeInt(this.g);
            buffer.writeInt(this.b);
            buffer.writeFloat(this.a);
            buffer.writeFloat(this.startSize);
            buffer.writeFloat(this.increment);
            buffer.writeFloat(this.endSize);
        }

        @Override
        public String m_5942_() {
            return "cataclysm:roar " + this.duration + " " + this.startSize + " " + this.endSize;
        }
    }
}
