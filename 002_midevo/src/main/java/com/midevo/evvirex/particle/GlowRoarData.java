/*
 * Particle options carrying one float, the glow size, in three forms that must agree. These are
 * command text read by DESERIALIZER, the network buffer written by m_7711_ and read back by
 * m_6507_, and a Codec over a bare float.
 */
package com.midevo.evvirex.particle;

import com.midevo.evvirex.init.MideVoParticle;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Options of the glow roar particle: the size of the glow. Read from a command as one number and
 * sent over the network as one float.
 */
public class GlowRoarData implements ParticleOptions {
    public static final ParticleOptions.Deserializer<GlowRoarData> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public GlowRoarData m_5739_(ParticleType<GlowRoarData> type, StringReader reader) throws CommandSyntaxException {
            // The command form needs one space and then a number: text after the type such as "
            // 2.5" gives size 2.5. A missing space throws CommandSyntaxException.
            reader.expect(' ');
            return new GlowRoarData(reader.readFloat());
        }

        @Override
        public GlowRoarData m_6507_(ParticleType<GlowRoarData> type, FriendlyByteBuf buffer) {
            return new GlowRoarData(buffer.readFloat());
        }
    };

    private final float size;

    public GlowRoarData(float size) {
        this.size = size;
    }

    /**
     * Serialises the options as a bare float. Decoding wraps the float with the constructor, and
     * encoding reads it back through getSize.
     */
    public static Codec<GlowRoarData> CODEC(ParticleType<GlowRoarData> type) {
        return Codec.FLOAT.xmap(GlowRoarData::new, GlowRoarData::getSize);
    }

    public float getSize() {
        return size;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return MideVoParticle.GLOW_ROAR.get();
    }

    /**
     * Writes only the float, matching m_6507_, which reads one float and nothing else.
     */
    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(size);
    }

    /**
     * Gives the registry id, a space and the size, the same shape the command reader accepts.
     */
    @Override
    public String m_5942_() {
        return MideVoParticle.GLOW_ROAR.getId() + " " + size;
    }
}
