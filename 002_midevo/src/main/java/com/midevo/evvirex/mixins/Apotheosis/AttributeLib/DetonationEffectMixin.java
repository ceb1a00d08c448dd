/*
 * Replaces DetonationEffect's removeAttributeModifiers. It first runs the base MobEffect version.
 * Then, if the entity's m_20094_ value is positive, it hurts the entity with FIRE_DAMAGE, spawns
 * 50 particles spread over its bounding box, plays a sound and passes 0 to m_7311_.
 */
package com.midevo.evvirex.mixins.Apotheosis.AttributeLib;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import dev.shadowsoffire.attributeslib.mobfx.DetonationEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DetonationEffect.class, remap = false)
public abstract class DetonationEffectMixin extends MobEffect {

    protected DetonationEffectMixin(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    /**
     * 替换原 removeAttributeModifiers 方法：移除修饰器后，按剩余燃烧时间造成火焰伤害并产生爆炸效果，然后取消原方法
     */
    @Inject(method = "removeAttributeModifiers", at = @At("HEAD"), cancellable = true)
    private void sw$removeAttributeModifiers(LivingEntity entity, AttributeMap map, int amp, CallbackInfo ci) {
        // Calls MobEffect's own implementation directly, so the base behaviour still happens even
        // though the DetonationEffect body is cancelled below.
        super.m_6386_(entity, map, amp);

        int ticks = entity.m_20094_();
        if (ticks > 0) {
            // Damage is sqrt((2.5 + 0.5 × amp) × ticks) / 10. For example, amp 0 with 100 ticks
            // gives sqrt(250) / 10 ≈ 1.58, and amp 2 with 200 ticks gives sqrt(700) / 10 ≈ 2.65.
            entity.m_6469_(entity.m_9236_().m_269111_().m_269079_(ALObjects.DamageTypes.FIRE_DAMAGE), (float)(Math.sqrt((2.5 + 0.5 * amp) * ticks) / 10));
            // The cast holds only when the entity's level is a ServerLevel.
            ServerLevel level = (ServerLevel) entity.m_9236_();
            AABB bb = entity.m_20191_();
            level.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 50, bb.m_82362_(), bb.m_82376_(), bb.m_82385_(), 0.1F);
            level.m_6269_(null, entity, SoundEvents.f_11892_, SoundSource.HOSTILE, 1.0f, 1.2f);
            entity.m_7311_(0);
        }

        // 不执行原方法逻辑
        ci.cancel();
    }
}
