/*
 * Weapon-passive skill that builds combat effects from per-player state kept in skill data. At the
 * end of each attack phase it records how many entities were tried, and later hits turn that count
 * into armor negation and, with VALKYRIE_LANCE and HOLD stun, a chain lightning. Guard and parry
 * animations set the basic-attack combo counter. A +1 LIGHTNING_DAMAGE modifier follows whether
 * ASTRAPE is held. EVENT_UUID keys the modifier and all three listeners, and onRemoved undoes them
 * all.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ironsspellbooks.chain_lightning.DuelChainLightning;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.github.L_Ender.cataclysm.init.ModItems;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class SweepAllBeforeOne extends Skill {
    /**
     * Serves both as the listener key and as the attribute modifier id; updateContainer and
     * onRemoved find the modifier by this id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f18-9396-4682-af28-d9f6acbe9c45");

    public SweepAllBeforeOne(Builder builder) {
        super(builder);
    }

    public static Builder createSweepAllBeforeOneBuilder() {
        return (Builder) new Builder()
                .setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(ActivateType.DURATION_INFINITE)
                .setResource(Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Captured once and used inside the damage listener as the lightning's source and the
        // world it is spawned in.
        LivingEntity livingEntity = container.getExecutor().getOriginal();
        Item item = livingEntity.m_21205_().m_41720_();
        // The lightning damage modifier (+1) is added here at skill start when ASTRAPE is held,
        // and updateContainer adds it again whenever ASTRAPE is held later.
        if (item == ModItems.ASTRAPE.get()) {
            livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get())
                    .m_22118_(new AttributeModifier(EVENT_UUID, "lightning_damage", 1, AttributeModifier.Operation.ADDITION));
        }
        // Stores the size of the tried-entity set as the phase ends, so each hit reads the count
        // left by the last attack phase that finished.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
            container.getDataManager().setDataSync(MideVoSkillDataKeys.ATTACK_TRIED_ENTITIES.get(), event.getPlayerPatch().getCurrentlyAttackTriedEntities().size());
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            int hitCount = container.getDataManager().getDataValue(MideVoSkillDataKeys.ATTACK_TRIED_ENTITIES.get());
            // 5 armor negation per counted entity, capped at 40: 3 entities give 15, 8 or more
            // give 40, and none gives 0.
            event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(Math.min(hitCount * 5f, 40f)));
            // The unbraced outer if governs the inner if, so lightning needs both the
            // VALKYRIE_LANCE and a HOLD stun type.
            if(container.getExecutor().getOriginal().m_21205_()!=null&&container.getExecutor().getOriginal().m_21205_().m_41720_()== MideVoModItems.VALKYRIE_LANCE.get())
            if (event.getDamageSource().getStunType() == StunType.HOLD) {
                // The lightning deals attack damage × LIGHTNING_SPELL_POWER × 0.8: 10 damage at
                // power 1.5 gives 12. It reaches range 6 with hitCount + 4 connections, so 3
                // counted entities allow 7 connections.
                float spellPower = (float) container.getExecutor().getOriginal().m_21133_(AttributeRegistry.LIGHTNING_SPELL_POWER.get());
                DuelChainLightning chainLightning = new DuelChainLightning(livingEntity.m_9236_(), livingEntity, event.getTarget());
                chainLightning.setDamage(event.getAttackDamage() * spellPower * 0.8f);
                chainLightning.range = 6;
                chainLightning.maxConnections = hitCount + 4;
                livingEntity.m_9236_().m_7967_(chainLightning);
            }
        });
        // When a guard-hit or parry animation starts, this writes the COMBO_COUNTER in the
        // BASIC_ATTACK slot's skill data: 1 for ACTIVE_HIT1 or PARRY_LEFT, 2 for ACTIVE_HIT2 or
        // PARRY_RIGHT. Any other animation leaves it unchanged.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (animEvent -> {
            StaticAnimation animation = animEvent.getAnimation();
            if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get() || animation == DuelGuardAnimation.PARRY_LEFT.get()) {
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 1);
            } else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get() || animation == DuelGuardAnimation.PARRY_RIGHT.get()) {
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 2);
            }
        }));
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        LivingEntity livingEntity = container.getExecutor().getOriginal();
        // Drops the modifier once ASTRAPE is no longer held, and restores it while ASTRAPE is held.
        // The attribute instance is checked for null before use.
        if (livingEntity.m_21205_().m_41720_() != ModItems.ASTRAPE.get()
                && livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()) != null) {
            livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22120_(EVENT_UUID);
        } else if (livingEntity.m_21205_().m_41720_() == ModItems.ASTRAPE.get()
                && livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()) != null
                && livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22111_(EVENT_UUID) == null) {
            livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get())
                    .m_22118_(new AttributeModifier(EVENT_UUID, "lightning_damage", 1, AttributeModifier.Operation.ADDITION));
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        LivingEntity livingEntity = container.getExecutor().getOriginal();
        // Removal uses the same EVENT_UUID as the modifier and all three listeners, so nothing
        // from this skill stays on the entity.
        livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22120_(EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,EVENT_UUID);
    }

    /**
     * Empty subclass that gives the factory method a concrete builder type bound to
     * SweepAllBeforeOne.
     */
    public static class Builder extends SkillBuilder<SweepAllBeforeOne> {

    }
}
