/*
 * Weapon innate skill that adds timed dodges, attack follow-ups and a mana-paid frigid wave to the
 * Frozen Naraka animation set. onInitiate registers three player event listeners under one id:
 * incoming hits are cancelled as misses during set animation and state-level windows, a basic
 * attack during INSTANT_DRAW becomes AUTO5_SKILL, and AUTO5 hits lose their basic-attack flag.
 * Activation plays INSTANT_DRAW on the server. Each tick, updateContainer turns a fresh
 * SPECIAL_SKILL key press on the local side into a synced FRIGID_WAVE flag, which the server side
 * clears and answers by spending 100 mana and playing FRIGID_WAVE. onRemoved drops the stored key
 * state and the listeners.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.FrozenNarakaAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class FrozenNarakaSkill extends WeaponInnateSkill {
    /**
     * Single id under which every listener is registered, so onRemoved can detach each one by
     * event type plus this id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f29-9486-4684-af28-d9f6acbe9c66");
    /**
     * Last seen SPECIAL_SKILL key state per entity, which updateContainer uses to detect the press
     * edge; weak keys let an entry go once the entity is otherwise unreferenced, and onRemoved
     * also removes it.
     */
    private static final Map<LivingEntity, Boolean> SPECIAL_SKILL_HELD = new WeakHashMap<>();

    public FrozenNarakaSkill(SkillBuilder<? extends WeaponInnateSkill> skillBuilder) {
        super(skillBuilder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        if (container.getExecutor().isLogicalClient()) {
            // Seeding with the current key state means a key already held when the skill is set up
            // does not count as a fresh press.
            SPECIAL_SKILL_HELD.put(container.getExecutor().getOriginal(), MideVoKeyMappings.SPECIAL_SKILL.m_90857_());
        }

        container.getExecutor().getEventListener()
            .addEventListener(
                PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,
                EVENT_UUID,
                event -> {
                    int phaseLevel = event.getPlayerPatch().getEntityState().getLevel();
                    AssetAccessor<? extends StaticAnimation> animation =
                            ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                    // Example: a hit during FROZEN_NARAKA_AUTO2 while the state level is 2 is
                    // dodged, but the same hit at level 1 is not; FRIGID_WAVE and INSTANT_DRAW
                    // dodge only at level 1, and damage carrying a bypass tag is never dodged.
                    if ((((animation == FrozenNarakaAnimations.FROZEN_NARAKA_AUTO2 || animation == FrozenNarakaAnimations.FROZEN_NARAKA_AUTO4) && phaseLevel == 2)
                            || ((animation == FrozenNarakaAnimations.FRIGID_WAVE || animation == FrozenNarakaAnimations.INSTANT_DRAW) && phaseLevel == 1))
                            && FrozenNarakaSkill.isDodgeableSource(event.getDamageSource())) {

                        // Cancelling drops the incoming damage; the result is then reported as
                        // MISSED, with an afterimage spawned at the player's position.
                        event.setCanceled(true);
                        LivingEntity entity = container.getExecutor().getOriginal();
                        // The afterimage particle receives the entity id packed into the first speed argument
                        entity.m_9236_().m_7106_(
                                (ParticleOptions) EpicFightParticles.WHITE_AFTERIMAGE.get(),
                                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Double.longBitsToDouble(entity.m_19879_()), 0.0, 0.0
                        );
                        event.setResult(AttackResult.ResultType.MISSED);
                    }
                }
            );

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID, event -> {
            AssetAccessor<? extends StaticAnimation> animation = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
            // During INSTANT_DRAW a basic attack input is replaced by FROZEN_NARAKA_AUTO5_SKILL
            // and the normal combo step is cancelled.
            if (animation == FrozenNarakaAnimations.INSTANT_DRAW) {
                container.getExecutor().playAnimationSynchronized(FrozenNarakaAnimations.FROZEN_NARAKA_AUTO5_SKILL, 0.0F);
                event.setCanceled(true);
            }
        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, event -> {
            // Hits whose source animation is FROZEN_NARAKA_AUTO5 are flagged as non-basic, so
            // later damage handling does not treat them as basic attacks.
            if (event.getDamageSource().getAnimation().equals(FrozenNarakaAnimations.FROZEN_NARAKA_AUTO5)) {
                event.getDamageSource().setBasicAttack(false);
            }
        });
    }

    /**
     * True unless the source carries one of the two vanilla damage type tags or Epic Fight's
     * BYPASS_DODGE tag; only such sources can be dodged by the listener above.
     */
    private static boolean isDodgeableSource(DamageSource damageSource) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_) && !damageSource.m_269533_(EpicFightDamageTypeTags.BYPASS_DODGE);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);

        PlayerPatch<?> playerPatch = container.getExecutor();
        // Activation starts INSTANT_DRAW, which opens both the level-1 dodge window and the
        // follow-up into AUTO5_SKILL.
        playerPatch.playAnimationSynchronized(FrozenNarakaAnimations.INSTANT_DRAW, 0.0F);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillDataManager dataManager = container.getDataManager();
        LivingEntity livingEntity = container.getExecutor().getOriginal();

        // The first branch reads the local key and only writes the synced FRIGID_WAVE flag; the
        // other branch, which uses the server executor and casts to ServerPlayer, consumes that
        // flag, so the two sides meet only through skill data.
        if (livingEntity.m_9236_().m_5776_()) {
            boolean specialSkillDown = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();
            // Example: key up last tick (false) and down now (true) gives a press; held on both
            // ticks gives true/true and no repeated request.
            boolean specialSkillWasDown = SPECIAL_SKILL_HELD.getOrDefault(livingEntity, specialSkillDown);

            // Request the frigid wave only on the press edge of the key
            if (specialSkillDown && !specialSkillWasDown &&
                    !dataManager.getDataValue(MideVoSkillDataKeys.FRIGID_WAVE.get())) {

                AssetAccessor<? extends StaticAnimation> currentAnim =
                        ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                if (currentAnim != FrozenNarakaAnimations.FRIGID_WAVE) {
                    dataManager.setDataSync(MideVoSkillDataKeys.FRIGID_WAVE.get(), true);
                }
            }

            // Stored every tick, pressed or not, so the next tick compares against this one.
            SPECIAL_SKILL_HELD.put(livingEntity, specialSkillDown);
        } else {
            if (dataManager.getDataValue(MideVoSkillDataKeys.FRIGID_WAVE.get())) {
                // The flag is cleared before the animation and mana checks, so a request is used
                // up even when it ends up doing nothing.
                dataManager.setDataSync(MideVoSkillDataKeys.FRIGID_WAVE.get(), false);

                AssetAccessor<? extends StaticAnimation> currentAnim =
                        ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                if (currentAnim == FrozenNarakaAnimations.FRIGID_WAVE) return;

                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                float currentMana = magicData.getMana();

                // Example: 150 mana becomes 50 and the wave plays; 80 mana stays unchanged and no
                // wave plays, with the request already cleared.
                if (currentMana >= 100.0F) {
                    magicData.setMana(currentMana - 100.0F);
                    // The new mana value is sent to the owning player so their client shows the
                    // deduction.
                    PacketDistributor.sendToPlayer((ServerPlayer) livingEntity, new SyncManaPacket(magicData));

                    container.getServerExecutor().playAnimationSynchronized(FrozenNarakaAnimations.FRIGID_WAVE, 0.0F);
                }
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        if (container.getExecutor().isLogicalClient()) {
            SPECIAL_SKILL_HELD.remove(container.getExecutor().getOriginal());
        }

        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }
}
