/*
 * A passive skill that restores mana when its player parries an attack. On initiation it adds a
 * take-damage listener under a fixed UUID. When a hit is both blocked and parried, the listener
 * adds a base amount plus the SPELL_MASTERY attribute to the player's MagicData mana. The total is
 * capped at the MAX_MANA attribute, and the new value is sent to that player's client. onRemoved
 * takes the listener off under the same UUID.
 */
package com.midevo.littlesun.skill.midevo_skill;

import com.midevo.evvirex.init.MideVoAttribute;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ParryingRecoveryManaSkill extends Skill {
    private static final UUID EVENT_UUID = UUID.fromString("0ec24489-c88a-4d8b-9364-0b87f6a4b51b");
    /**
     * Base mana per parry. For example, with 50 mana, mastery 3 and max 100, the result is min(50
     * + 1 + 3, 100) = 54; starting from 98 mana, it caps at 100.
     */
    float recoveryMana = 1;

    public ParryingRecoveryManaSkill(Builder builder) {
        super(builder);
    }

    public static Builder createParryingRecoveryManaBuilder() {
        return (Builder)(new Builder()).setCategory(SkillCategories.PASSIVE).setActivateType(ActivateType.ONE_SHOT).setResource(Resource.COOLDOWN);
    }

    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // Both conditions are required, so a hit that is blocked but not parried restores no
            // mana.
            if (event.getResult() == AttackResult.ResultType.BLOCKED && event.isParried()) {
                LivingEntity livingEntity = event.getPlayerPatch().getOriginal();
                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                float currentMana = magicData.getMana();
                float maxMana = (float) livingEntity.m_21133_(AttributeRegistry.MAX_MANA.get());
                // The cap uses the live MAX_MANA attribute value, so gains above the current
                // maximum are dropped rather than stored.
                magicData.setMana(Math.min(currentMana + recoveryMana + (float) livingEntity.m_21133_(MideVoAttribute.SPELL_MASTERY.get()), maxMana));
                // 同步法力值到客户端
                PacketDistributor.sendToPlayer((ServerPlayer) livingEntity, new SyncManaPacket(magicData));
            }
        });
    }


    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Removes the listener with the same event type and UUID used in onInitiate.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<ParryingRecoveryManaSkill> {
    }
}
