package com.midevo.littlesun.particle;

import net.minecraft.client.particle.SpriteSet;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The flame of the flame flask: the same rising, swirling flame as FlameParticleX, under the
 * flame_particle type.
 */
@OnlyIn(Dist.CLIENT)
public class FlameParticle {
    @OnlyIn(Dist.CLIENT)
    public static class Provider extends FlameParticleX.Provider {
        public Provider(SpriteSet sprites) {
            super(sprites);
        }
    }
}
