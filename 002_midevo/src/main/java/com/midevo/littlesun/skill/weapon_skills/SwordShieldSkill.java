/*
 * Implements a sword-and-shield skill whose use plays a shield counter animation. While that
 * animation is in entity-state levels 1 to 2, blockable hits from living attackers are cancelled
 * as BLOCKED. The attacker is staggered and drained of stamina, and sounds and parry particles
 * play. A second listener maps the first and second guard-hit or parry animations onto
 * basic-attack combo indices 1 and 2, so attacks continue from there. Both listeners share one
 * UUID and are removed by event type in onRemoved.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class SwordShieldSkill extends WeaponInnateSkill {

    private static final UUID EVENT_UUID = UUID.fromString("d8201f29-8486-4684-af28-d9f6acbe9c66");

    public SwordShieldSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // Blocks hits taken during the active phase of the shield counter and staggers the attacker
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // The entity state level tracks the phase of the current animation; only levels 1 and
            // 2 of the shield counter block hits.
            int phaseLevel = event.getPlayerPatch().getEntityState().getLevel();
            // Reads the executor's current real animation, so hits during any other animation are
            // not blocked here.
            AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();

            if (animation == DuelSwordAnimations.SHIELD_COUNTER && isBlockableSource(event.getDamageSource()) && phaseLevel >= 1) {
                if (isBlockableSource(event.getDamageSource()) && phaseLevel <= 2) {
                    // The block only happens when the source's causing entity is a LivingEntity;
                    // projectiles or environmental damage with no living cause fall through and
                    // deal damage normally.
                    Entity entity = event.getDamageSource().m_7639_();
                    if (entity instanceof LivingEntity livingEntity) {
                        // Without an Epic Fight patch the attacker gets neither the stagger nor
                        // the stamina loss, but the hit is still blocked below.
                        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity, LivingEntityPatch.class);
                        if (livingEntityPatch != null) {
                            if (!livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                                // Stun-immune attackers skip the PARRY_BREAK_BOSS stagger but
                                // still lose stamina.
                                livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.05f);
                            }

                            if (livingEntityPatch instanceof IAdvancedCapability) {
                                IAdvancedCapability attackerPatch = (IAdvancedCapability) livingEntityPatch;
                                // Stamina is floored at zero: 3.0 becomes 0.0, 12.0 becomes 7.0.
                                attackerPatch.setStamina(Math.max(0.0f, attackerPatch.getStamina() - 5.0F));
                            }
                        }

                        event.getPlayerPatch().playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                        event.getPlayerPatch().playSound(SoundEvents.f_12346_, -0.05F, 0.1F);
                        // Particle spawning needs a ServerLevel, so it only runs when the level is
                        // not client-side.
                        if (!((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
                            Entity originalEntity = container.getExecutor().getOriginal();
                            if (originalEntity instanceof ServerPlayer) {
                                ServerPlayer serverPlayer = (ServerPlayer)originalEntity;
                                // The defending player is passed as both spawner and target, so
                                // every effect is placed relative to the player, not the attacker.
                                this.spawnParryFlashParticle(serverPlayer, container.getExecutor().getOriginal());
                            }
                        }

                        event.setCanceled(true);
                        // Cancelling alone drops the damage; the BLOCKED result marks the attack
                        // outcome as a block for the rest of the attack handling.
                        event.setResult(AttackResult.ResultType.BLOCKED);
                    }

                }
            }
        });

        // Guard and parry animations advance the basic attack combo counter
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (event) -> {
            StaticAnimation animation = event.getAnimation();

            // The guard hits and parries are paired by side: HIT1 or PARRY_LEFT sets combo index
            // 1, HIT2 or PARRY_RIGHT sets 2.
            if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get() ||
                    animation == DuelGuardAnimation.PARRY_LEFT.get()) {
                // Assumes the player always has a basic attack skill in its slot.
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                // setDataSync also sends the new counter to the client so both sides agree on the
                // next combo step.
                basicAttackData.setDataSync((SkillDataKey) SkillDataKeys.COMBO_COUNTER.get(), 1);
            } else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get() ||
                    animation == DuelGuardAnimation.PARRY_RIGHT.get()) {
                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                basicAttackData.setDataSync((SkillDataKey) SkillDataKeys.COMBO_COUNTER.get(), 2);
            }
        });
    }

    /**
     * A source is blockable unless it carries one of two vanilla damage type tags or Epic Fight's
     * GUARD_PUNCTURE; any one of the three makes it unblockable.
     */
    private static boolean isBlockableSource(DamageSource damageSource) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_)
                && !damageSource.m_269533_(DamageTypeTags.f_268415_)
                && !damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        // Starting the shield counter is what arms the block in the damage listener, which keys on
        // this animation.
        container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.SHIELD_COUNTER, 0);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
    }

    /**
     * Spawns two spark bursts in front of the player's eyes, then a parry effect, two more sparks
     * and a sound at a point one block ahead of the player at 70% of their height.
     */
    private void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target) {
        if (target == null) {
            return;
        }

        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
                (ServerLevel)serverPlayer.m_9236_(),
                HitParticleType.FRONT_OF_EYES,
                HitParticleType.ZERO,
                serverPlayer,
                target);

        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
                (ServerLevel)serverPlayer.m_9236_(),
                HitParticleType.FRONT_OF_EYES,
                HitParticleType.ZERO,
                serverPlayer,
                target);


        // The look vector is flattened to the horizontal plane so the effect stays level when the
        // player looks up or down.
        Vec3 lookDirection = serverPlayer.m_20154_();
        Vec3 horizontalDirection = new Vec3(lookDirection.f_82479_, 0.0, lookDirection.f_82481_);

        // Looking straight up or down leaves no horizontal component, so fall back to the yaw
        if (horizontalDirection.m_82556_() < 1.0E-6) {
            // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0), matching the horizontal facing
            // for those yaws.
            horizontalDirection = new Vec3(
                    -Math.sin(Math.toRadians(serverPlayer.m_146908_())),
                    0.0,
                    Math.cos(Math.toRadians(serverPlayer.m_146908_()))
            );
        } else {
            horizontalDirection = horizontalDirection.m_82541_();
        }

        // Example: a player at (0, 64, 0), 1.8 tall, facing +z gives (0, 65.26, 1).
        Vec3 particlePos = serverPlayer.m_20182_()
                .m_82520_(0.0, serverPlayer.m_20206_() * 0.7, 0.0)
                .m_82549_(horizontalDirection.m_82490_(1.0));

        ParryingEffek.playParryEffect(
                serverPlayer.m_284548_(),
                serverPlayer,
                particlePos.f_82479_,
                particlePos.f_82480_,
                particlePos.f_82481_
        );

        spawnParrySparkParticle(serverPlayer, target, particlePos);
        spawnParrySparkParticle(serverPlayer, target, particlePos);

        ServerLevel serverLevel = serverPlayer.m_284548_();
        // A null player argument sends the sound to everyone nearby; volume 2.0 and pitch 1.0.
        serverLevel.m_6263_(
                null,
                particlePos.f_82479_,
                particlePos.f_82480_,
                particlePos.f_82481_,
                MideVoSoundInit.SHIELD_PARRYING.get(),
                SoundSource.PLAYERS,
                2.0f,
                1.0f
        );
    }

    /**
     * The lambda ignores its arguments and always returns the given position, so the sparks spawn
     * at particlePos.
     */
    private void spawnParrySparkParticle(ServerPlayer serverPlayer, Entity target, Vec3 particlePos) {
        EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(
                serverPlayer.m_284548_(),
                (player, entity) -> new Vector3d(particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_),
                HitParticleType.ZERO,
                serverPlayer,
                target
        );
    }

    private Vec3 getParticleArgumentsForAnimation() {
        // Fixed vector along x with no dependence on the entities.
        return new Vec3(1.2000000476837158, 0.0, 0.0);
    }

    private Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
        Vec3 playerPos = player.m_20182_().m_82520_(0.0, (double)player.m_20206_() * 0.6, 0.0);
        Vec3 targetPos = target.m_20182_().m_82520_(0.0, (double)target.m_20206_() * 0.6, 0.0);
        // Returns the midpoint of the two 60%-height points: a 1.8-tall player at the origin and a
        // target at (4, 0, 0) give (2, 1.08, 0).
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5));
        return middlePos;
    }
}
