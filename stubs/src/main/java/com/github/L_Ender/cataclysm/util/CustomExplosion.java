// Stand-in for Cataclysm's CustomExplosion: only what the modpack calls.
package com.github.L_Ender.cataclysm.util;

public class CustomExplosion {
    public static class IgnisExplosion {
    }
}
