// Stand-in for Stars's StarDataUnit: only what the modpack calls.
package com.guhao.stars.units;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

public class StarDataUnit {
    /** The Epic Fight view of a damage source, or null when the source is a plain one. */
    public static EpicFightDamageSource getEpicFightDamageSources(DamageSource source) {
        return source instanceof EpicFightDamageSource epicFightDamageSource ? epicFightDamageSource : null;
    }
}
