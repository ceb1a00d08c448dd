/*
 * Adds two extra hits inside AttributesLib's meleeDamageAttributes, injected just before its first
 * access of LivingEntity.invulnerableTime. Both hits need the target's level to have f_46443_
 * false and the target to fail m_21224_, and the attacker must be a LivingEntity. One hit scales
 * from the attacker's MAGIC_DAMAGE attribute and the other from LIGHTNING_DAMAGE, each with its
 * own DamageTypes entry and the attacker as source. Both are multiplied by the static
 * AttributesLib.localAtkStrength.
 */
package com.midevo.evvirex.mixins.Apotheosis.AttributeLib;

import com.midevo.evvirex.init.MideVoAttribute;

import dev.shadowsoffire.attributeslib.AttributesLib;
import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在近战属性伤害结算中追加魔法伤害与雷电伤害
 */
@Mixin(value = AttributeEvents.class)
public class AttributeEventsMixin {


    @Inject(
            method = "meleeDamageAttributes",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/world/entity/LivingEntity;invulnerableTime:I",
                    ordinal = 0,
                    shift = At.Shift.BEFORE
            )
    )
    private void injectMagicDamage(LivingAttackEvent e, CallbackInfo ci) {
        // Saved before any change and written back at the end, so the rest of
        // meleeDamageAttributes sees the target's original f_19802_.
        int savedInvulnerableTime = e.getEntity().f_19802_;
        if(!e.getEntity().m_9236_().f_46443_ && !e.getEntity().m_21224_() ) {
            {
                LivingEntity target = e.getEntity();
                Entity directSource = e.getSource().m_7640_();
                // f_19802_ is set to 0 before, between and after each extra hit, then restored once both are done.
                target.f_19802_ = 0;
                if (directSource instanceof LivingEntity attacker) {
                    float magicDamage = (float) attacker.m_21133_(MideVoAttribute.MAGIC_DAMAGE.get());
                    // Strength 0.8 with magic damage 5.0 deals 0.8 × 5.0 = 4.0. Strength 0.5 fails
                    // the 0.55 gate and skips the hit, as does an attribute value of 0.001 or
                    // less.
                    if (magicDamage > 0.001F && AttributesLib.localAtkStrength >= 0.55F) {//攻击伤害（蓄力）的阈值
                        target.f_19802_ = 0;
                        target.m_6469_(attacker.m_9236_().m_269111_().m_269298_(DamageTypes.f_268515_, attacker), AttributesLib.localAtkStrength * magicDamage);
                    }
                }
                target.f_19802_ = 0;
            }
        }
        // Checked again, so any change the magic hit made to the target is seen before the
        // lightning hit.
        if(!e.getEntity().m_9236_().f_46443_ && !e.getEntity().m_21224_() ) {
            {
                LivingEntity target = e.getEntity();
                Entity directSource = e.getSource().m_7640_();
                target.f_19802_ = 0;
                if (directSource instanceof LivingEntity attacker) {
                    float lightningDamage = (float) attacker.m_21133_(MideVoAttribute.LIGHTNING_DAMAGE.get());
                    if (lightningDamage > 0.001F && AttributesLib.localAtkStrength >= 0.55F) {//攻击伤害（蓄力）的阈值
                        target.f_19802_ = 0;
                        // Scaled the same way: strength 1.0 with lightning damage 3.0 deals 3.0.
                        target.m_6469_(attacker.m_9236_().m_269111_().m_269298_(DamageTypes.f_268450_, attacker), AttributesLib.localAtkStrength * lightningDamage);
                    }
                }
                target.f_19802_ = 0;
            }
        }
        e.getEntity().f_19802_ = savedInvulnerableTime;

    }
}
