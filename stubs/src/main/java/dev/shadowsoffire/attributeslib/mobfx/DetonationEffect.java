// Stand-in for Apothic Attributes's DetonationEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/** Burns its bearer when it ends. */
public class DetonationEffect extends MobEffect {
    public DetonationEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFD800);
    }


    @Override
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        super.m_6386_(entity, map, amplifier);
    }
}
