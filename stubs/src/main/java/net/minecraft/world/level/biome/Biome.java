// Stand-in for Minecraft's Biome: only what the modpack calls.
package net.minecraft.world.level.biome;

/** A biome: its climate. */
public final class Biome {
    private final boolean hasPrecipitation;
    private final float downfall;

    Biome(boolean hasPrecipitation, float downfall) {
        this.hasPrecipitation = hasPrecipitation;
        this.downfall = downfall;
    }

    public static class BiomeBuilder {
        private boolean hasPrecipitation = true;
        private float downfall;

        public BiomeBuilder m_264558_(boolean hasPrecipitation) {
            this.hasPrecipitation = hasPrecipitation;
            return this;
        }

        /**
         * Ignores the temperature in this stub; Minecraft's builder stores it in the biome's
         * climate.
         */
        public BiomeBuilder m_47609_(float temperature) {
            return this;
        }

        public BiomeBuilder m_47611_(float downfall) {
            this.downfall = downfall;
            return this;
        }

        public Biome m_47592_() {
            return new Biome(this.hasPrecipitation, this.downfall);
        }
    }
}
