// Stand-in for Epic Fight Nightfall's BurstEffek: only what the modpack calls.
package com.hm.efn.client.effek;

import net.minecraft.world.level.Level;

/** The burst effect (Effekseer); the stand-in has no effect renderer, so it shows nothing. */
public class BurstEffek {
    public enum Type {
        LEVEL1, LEVEL2, LEVEL3
    }

    public static void playBurst(Type type, Level level, double x, double y, double z, float rotX, float rotY, float rotZ, float scale) {
    }
}
