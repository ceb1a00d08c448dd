/*
 * Adds bonus damage scaled by the target's m_21233_ when a player causes hurt damage, only where
 * f_46443_ is false. The bonus fraction is the attacker's MAXHP_DAMAGE attribute value. The hit
 * qualifies only if it is physical, carries none of the five listed damage type tags, has no
 * "magic", "fire" or "cold" in its type id, and the attacker has a PlayerPatch.
 */
package com.midevo.littlesun.events;

import com.midevo.evvirex.init.MideVoAttribute;

import dev.shadowsoffire.attributeslib.util.AttributesUtil;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(
        modid = "midevo",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class MaxhpDamageEvent {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getSource().m_7639_() == null) return;
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;

        LivingEntity target = event.getEntity();
        if (target == null) return;

        DamageSource source = event.getSource();
        String typeId = source.m_269415_().f_268677_();

        boolean isPhysicalDamage = AttributesUtil.isPhysicalDamage(event.getSource());
        // Matching is by substring, so any type id containing one of the three words is excluded,
        // whatever its namespace.
        boolean isSpecialDamage =
                source.m_269533_(DamageTypeTags.f_268725_)
                        || source.m_269533_(DamageTypeTags.f_268415_)
                        || source.m_269533_(DamageTypeTags.f_268745_)
                        || source.m_269533_(DamageTypeTags.f_268419_)
                        || source.m_269533_(DamageTypeTags.f_268731_)
                        || typeId.contains("magic")
                        || typeId.contains("fire")
                        || typeId.contains("cold");

        if (!isPhysicalDamage || isSpecialDamage) return;

        PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(attacker, PlayerPatch.class);
        if (playerpatch == null) return;

        double bonusPercent = attacker.m_21133_(MideVoAttribute.MAXHP_DAMAGE.get());
        // Values at or below 0.001, including zero and negatives, add nothing.
        if (bonusPercent <= 0.001F) return;

        // With an m_21233_ of 40 and a bonus of 0.05, extraDamage is 2, added to whatever amount
        // the event already holds.
        float extraDamage = target.m_21233_() * (float) bonusPercent;

        event.setAmount(event.getAmount() + extraDamage);
    }
}
