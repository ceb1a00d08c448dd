// Stand-in for Apothic Attributes's KnowledgeEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** An effect that raises the experience its target gains. */
public class KnowledgeEffect extends MobEffect {
    public KnowledgeEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
    }
}
