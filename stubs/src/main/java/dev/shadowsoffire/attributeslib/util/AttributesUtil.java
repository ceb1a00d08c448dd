// Stand-in for Apothic Attributes's AttributesUtil: only what the modpack calls.
package dev.shadowsoffire.attributeslib.util;

import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;

public class AttributesUtil {
    private static final Set<String> NON_PHYSICAL = Set.of("magic", "indirect_magic", "on_fire", "in_fire", "lava", "lightning_bolt", "wither", "freeze");

    /** Whether the damage is a physical hit: not magic, fire, lightning, wither or cold. */
    public static boolean isPhysicalDamage(DamageSource source) {
        return !NON_PHYSICAL.contains(source.m_269415_().f_268677_());
    }
}
