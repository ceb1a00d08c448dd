// Stand-in for Cataclysm's CMCommonConfig: only what the modpack calls.
package com.github.L_Ender.cataclysm.config;

public class CMCommonConfig {
    public static class VoidForge {
        /** The damage of the Void Forge's runes; the stand-in reads no config file, so its default. */
        public static double runeDamage = 10.0D;
    }
}
