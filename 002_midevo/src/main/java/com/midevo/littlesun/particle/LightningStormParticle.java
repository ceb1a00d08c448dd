/*
 * A client-side effect fed by StormData. Factory receives the options the particle system decodes
 * and builds a particle with their size, ignoring the speed arguments. The constructor clears
 * motion, sets the size and an eight-tick life, and picks the first sprite. Each tick re-picks the
 * sprite while m_107276_ holds. StormData carries a single float, and the network writer and
 * reader, the command parser, the codec and the text form must all keep that same one-float shape.
 */
package com.midevo.littlesun.particle;

import com.midevo.evvirex.init.MideVoParticle;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The flash of a lightning storm: a still, full-bright quad as wide as the storm's size that plays
 * its sprite frames once.
 */
@OnlyIn(Dist.CLIENT)
public class LightningStormParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected LightningStormParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, float size) {
        super(level, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        this.f_107226_ = 0;
        this.f_172258_ = 1.0F;
        // The quad is drawn from -size to +size around its centre.
        this.f_107663_ = size;
        this.f_107225_ = 8;
        // Picked in the constructor so the first rendered frame already has a sprite before any
        // tick.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.m_107276_()) {
            this.m_108339_(this.sprites);
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        // A constant packed light value, returned whatever partialTick or the surrounding light
        // is.
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * The options of one storm flash: its size.
     */
    public record StormData(float size) implements ParticleOptions {
        public static final ParticleOptions.Deserializer<StormData> DESERIALIZER = new ParticleOptions.Deserializer<>() {
            @Override
            public StormData m_5739_(ParticleType<StormData> type, StringReader reader) throws CommandSyntaxException {
                // Command form: after the type id come a space and then the size, so " 2.5" gives
                // StormData(2.5); a missing space or a bad number throws CommandSyntaxException.
                reader.expect(' ');
                return new StormData(reader.readFloat());
            }

            @Override
            public StormData m_6507_(ParticleType<StormData> type, FriendlyByteBuf buffer) {
                // Reads exactly the one float that m_7711_ writes; adding a field means changing
                // both, in the same order.
                return new StormData(buffer.readFloat());
            }
        };

        public static Codec<StormData> CODEC(ParticleType<StormData> type) {
            // The type argument is unused; the options encode as a bare float.
            return Codec.FLOAT.xmap(StormData::new, StormData::size);
        }

        @Override
        public ParticleType<StormData> m_6012_() {
            return MideVoParticle.LIGHTNING_STORM.get();
        }

        @Override
        public void m_7711_(FriendlyByteBuf buffer) {
            buffer.writeFloat(this.size);
        }

        @Override
        public String m_5942_() {
            // For size 2.5 this gives "midevo:lightning_storm 2.5", the same shape the
            // deserializer's space-then-float parse expects after the id.
            return "midevo:lightning_storm " + this.size;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements ParticleProvider<StormData> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(StormData data, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new LightningStormParticle(level, x, y, z, this.sprites, data.size());
        }
    }
}
