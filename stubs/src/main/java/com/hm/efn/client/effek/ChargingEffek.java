// Stand-in for Epic Fight Nightfall's ChargingEffek: only what the modpack calls.
package com.hm.efn.client.effek;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The charging effect (Effekseer); the stand-in has no effect renderer, so it shows nothing. */
public class ChargingEffek {
    public enum Type {
        LEVEL1, LEVEL2, LEVEL3
    }

    public static void playCharging2(Type type, Entity owner, double offsetX, double offsetY, double offsetZ, float scale, Level level) {
    }
}
