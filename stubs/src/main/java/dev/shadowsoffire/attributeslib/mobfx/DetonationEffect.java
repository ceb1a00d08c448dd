// Stand-in for Apothic Attributes's DetonationEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Burns its bearer when it ends. */
public class DetonationEffect extends MobEffect {
    public DetonationEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFD800);
    }
}
