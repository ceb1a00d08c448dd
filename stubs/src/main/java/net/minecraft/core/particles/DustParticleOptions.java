// Stand-in for Minecraft's DustParticleOptions: only what the modpack calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

import org.joml.Vector3f;

import net.minecraft.network.FriendlyByteBuf;

/** Coloured dust: a colour and a scale. */
public class DustParticleOptions implements ParticleOptions {
    /** DUST: the type of every dust particle */
    static final ParticleType<DustParticleOptions> TYPE = new ParticleType<>(false, null) {
        @Override
        public Codec<DustParticleOptions> m_7652_() {
            return Codec.of(data -> null, value -> java.util.Map.of("color", value.color, "scale", value.scale));
        }
    };

    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(color.x());
        buffer.writeFloat(color.y());
        buffer.writeFloat(color.z());
        buffer.writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        // Writes "dust" and the raw floats, where Minecraft's version writes the registry key
        // minecraft:dust and each number to two decimals.
        return "dust " + color.x() + " " + color.y() + " " + color.z() + " " + scale;
    }
}
