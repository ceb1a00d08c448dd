/*
 * Weapon innate skill for the Incinerator animations with a guarded mana attack and a stun-immune
 * activation. onInitiate registers one BASIC_ATTACK listener: while the guard slot's skill is
 * active and the player has at least 100 mana, a basic attack is swapped for DOWNWARD_CHOP1,
 * costing 100 mana and granting brief SIN_STUN_IMMUNITY. Activation on the server grants stun
 * immunity and plays GOLDEN_FLAME_SKILL, and onRemoved detaches the listener.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class GoldenFlameSkill extends WeaponInnateSkill {
    /**
     * Id for the BASIC_ATTACK listener, used again in onRemoved to detach it.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f18-9396-4682-af28-d9f6acbe9c66");

    public GoldenFlameSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.BASIC_ATTACK_EVENT,
                EVENT_UUID,
                event -> {
                    AssetAccessor<? extends StaticAnimation> currentAnim =
                            ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                    // The chop is not restarted while DOWNWARD_CHOP1 is already playing; in that
                    // case the basic attack goes through unchanged.
                    if (currentAnim != TheIncineratorAnimations.DOWNWARD_CHOP1) {
                        SkillContainer guardSkill = container.getExecutor().getSkill(SkillSlots.GUARD);
                        // An empty guard slot counts as not guarding.
                        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();

                        // Attacking while guarding spends mana for a downward chop
                        if (isGuardActive) {
                            LivingEntity livingEntity = container.getExecutor().getOriginal();
                            MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                            float currentMana = magicData.getMana();

                            // Example: 120 mana while guarding leaves 20, grants SIN_STUN_IMMUNITY
                            // for 60 ticks and plays DOWNWARD_CHOP1 instead of the basic attack;
                            // 90 mana skips all of this and the basic attack runs normally.
                            if (currentMana >= 100.0F) {
                                container.getExecutor().getOriginal().m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60));
                                magicData.setMana(currentMana - 100.0F);
                                livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60));
                                // The cast expects the executor's entity to be a ServerPlayer; the
                                // packet brings that player's client mana display in line.
                                PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));

                                container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.DOWNWARD_CHOP1, 0.0F);
                                event.setCanceled(true);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        // Activation grants 90 ticks of SIN_STUN_IMMUNITY before starting GOLDEN_FLAME_SKILL.
        container.getExecutor().getOriginal().m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 90));
        container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.GOLDEN_FLAME_SKILL, 0.0F);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Only the BASIC_ATTACK listener is registered, so it is the only one removed.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID);
    }
}
