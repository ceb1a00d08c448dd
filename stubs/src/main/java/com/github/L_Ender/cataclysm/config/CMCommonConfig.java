// Stand-in for Cataclysm's CMCommonConfig: only what the modpack calls.
package com.github.L_Ender.cataclysm.config;

public class CMCommonConfig {
    public static class VoidForge {
    }
}
