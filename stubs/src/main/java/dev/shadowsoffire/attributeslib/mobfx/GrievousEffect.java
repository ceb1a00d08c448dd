// Stand-in for Apothic Attributes's GrievousEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Lowers the healing its bearer receives. */
public class GrievousEffect extends MobEffect {
    public GrievousEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0000);
    }
}
