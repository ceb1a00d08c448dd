// Stand-in for Epic Fight Nightfall's BlackWhiteFlashEffect: only what the modpack calls.
package com.hm.efn.client.screeneffect;

import net.minecraft.world.phys.Vec3;

/** A black-and-white screen flash from a point, as strong as its impact mode. */
public class BlackWhiteFlashEffect {
    public enum ImpactMode {
        LIGHT, HEAVY
    }

    protected final Vec3 origin;
    protected final ImpactMode mode;

    public BlackWhiteFlashEffect(Vec3 origin, ImpactMode mode) {
        this.origin = origin;
        this.mode = mode;
    }
}
