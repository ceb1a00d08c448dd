// Stand-in for Epic Fight Nightfall's Flame2Effek: only what the modpack calls.
package com.hm.efn.client.effek;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The flame effect (Effekseer); the stand-in has no effect renderer, so it shows nothing. */
public class Flame2Effek {
    public enum Type {
        LEVEL1, LEVEL2, LEVEL3
    }

    public static void playFlame2(Type type, Level level, double x, double y, double z, float scale, Entity owner) {
    }
}
