// Stand-in for Cataclysm's CustomExplosion: only what the modpack calls.
package com.github.L_Ender.cataclysm.util;

import net.minecraft.world.entity.Entity;

public class CustomExplosion {
    /** Ignis's explosion: may set fire to the blocks it reaches. */
    public static class IgnisExplosion {
        private final boolean fire;
        private final Entity source;

        public IgnisExplosion(Entity source, boolean fire) {
            this.source = source;
            this.fire = fire;
        }

        /** Ends the explosion; the stand-in world keeps no fire, so only the settings are kept. */
        public void finalizeExplosion(int color, double size) {
        }
    }
}
