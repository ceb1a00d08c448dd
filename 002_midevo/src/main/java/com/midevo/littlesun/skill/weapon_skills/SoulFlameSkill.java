/*
 * Implements a weapon skill whose innate use alternates between an elbow strike and a rising
 * strike, and which lets a guarding player spend mana on a five-hit combo. onInitiate registers
 * two player listeners under one UUID: one swaps a basic attack for the combo while guarding, and
 * one applies stuns and camera shake when an attack phase of those animations ends.
 * executeOnServer picks the next animation from the one currently playing. onRemoved unregisters
 * both listeners, so every listener added here needs a matching removal there.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class SoulFlameSkill extends WeaponInnateSkill {
    /**
     * One key for both listeners; removal is per event type, so each type registered in onInitiate
     * must also be removed by type in onRemoved.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f29-9396-4682-af28-d9f6acbe9c66");

    public SoulFlameSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // While guarding, a basic attack spends 100 mana to start the five-hit combo instead
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID, (event) -> {
            // A missing guard skill counts as not guarding, so the basic attack goes ahead
            // unchanged.
            SkillContainer guardSkill = container.getExecutor().getSkill(SkillSlots.GUARD);
            boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
            if (isGuardActive) {
                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                float currentMana = magicData.getMana();
                // The cost is a flat 100: with 150 mana the player keeps 50, while with 99 nothing
                // happens and the normal basic attack runs.
                if (currentMana >= 100.0f) {
                    magicData.setMana(currentMana - 100.0f);
                    // Requires the executor to be a ServerPlayer, so this listener only works
                    // server-side; the packet keeps the client's mana display in step with the
                    // reduced value.
                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                    container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.CINDER_FIVE_HIT_COMBO, 0);
                    // 100 ticks is five seconds of the same effect that the phase-end listener
                    // checks to skip stunning an entity.
                    livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 100));
                    // Cancelling the basic attack event stops the normal combo swing from also
                    // starting over the five-hit combo.
                    event.setCanceled(true);
                }
            }
        });
        // Entities hit by the skill animations get launched or knocked into stun animations
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
            List<LivingEntity> list = event.getPlayerPatch().getCurrentlyActuallyHitEntities();
            // The cast assumes every phase-end event comes from an attack animation;
            // getRealAnimation resolves the accessor so it can be compared by identity with the
            // registered animations.
            AnimationManager.AnimationAccessor<? extends StaticAnimation> damageAnimation = ((AttackAnimation) event.getAnimation().get()).getRealAnimation();
            if (damageAnimation != null) {
                // Hits from any other animation pass through without stun or shake.
                if (damageAnimation == TheIncineratorAnimations.CINDER_FIVE_HIT_COMBO || damageAnimation == TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE) {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        LivingEntity entity = (LivingEntity) iterator.next();
                        if (damageAnimation == TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE) {
                            Entity originalEntity = container.getExecutor().getOriginal();
                            if (originalEntity instanceof ServerPlayer serverPlayer) {
                                // The shake is sent inside the loop, so three entities hit by one
                                // rising-strike phase send three shake packets to the player.
                                Impactfulhuh(serverPlayer, 3.5, 6, 2.0, 3);
                            }
                        }

                        // Targets carrying the stun-immunity effect are left alone, including
                        // those that are mid-combo themselves.
                        if (entity != null && !entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                            LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
                            if (livingEntityPatch != null) {
                                AssetAccessor<? extends StaticAnimation> animation = ((DynamicAnimation) livingEntityPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                // A target already playing its NEUTRALIZE hit animation keeps it
                                // rather than being knocked into another stun.
                                if (animation != livingEntityPatch.getHitAnimation(StunType.NEUTRALIZE)) {
                                    boolean canStun = true;
                                    if (livingEntityPatch instanceof IAdvancedCapability advancedCapability) {
                                        // Targets with an advanced capability resist the stun at
                                        // low stamina: 3.0 blocks it, 3.1 allows it.
                                        if (advancedCapability.getStamina() <= 3.0F) {
                                            canStun = false;
                                        }
                                    }
                                    if (canStun) {
                                        if (damageAnimation == TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE) {
                                            // applyStun returning false means the HOLD stun was
                                            // refused, so the launch animation is skipped too.
                                            if (livingEntityPatch.applyStun(StunType.HOLD, 5.0F)) {
                                                livingEntityPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_0, 0.0F);
                                            }
                                        } else if (event.getPhaseOrder() == 4) {
                                            if (livingEntityPatch.applyStun(StunType.HOLD, 5.0F)) {
                                                livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.KNOCK_SOMEONE_FLYING, 0.0F);
                                            }
                                        } else if (livingEntityPatch.applyStun(StunType.HOLD, 5.0F)) {
                                            livingEntityPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_AIR_L0, 0.0F);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        // Pressing the skill during the elbow strike chains into the rising strike; from any other
        // animation, including the rising strike, it starts again at the elbow strike.
        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
        if (currentAnim == TheIncineratorAnimations.SOUL_FLAME_ELBOW_STRIKE) {
            container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE, 0);
        } else {
            container.getExecutor().playAnimationSynchronized(TheIncineratorAnimations.SOUL_FLAME_ELBOW_STRIKE, 0);
        }
        ((Player) container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 10));
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Both removals are needed; leaving either in place keeps the lambda, and the container it
        // captured, firing after the skill is gone.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID);
    }

    /**
     * Reorders its arguments for the packet: intensity 3.5, time 6, frequency 2.0, time2 3 become
     * CPApplyShake(6, 3.5f, 2.0f, 3).
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2) {
        NetWorkManger.sendToPlayer(new CPApplyShake(time, (float) intensity, (float) frequency, time2), serverPlayer);
    }
}
