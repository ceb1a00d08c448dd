/*
 * Replaces the sound that CapabilityState.tryProcess plays when a mob blocks a hit, and uses that
 * hook to drive the rest of the block reaction. Certain boss patches get a chance to counterattack
 * on the first parry. A block under the parry limit plays a guard sound and later returns the mob
 * to its guard pose, while the limiting parry or an unlimited mob plays a parry sound with flash
 * particles and a guard-hit animation on the player. Delayed animation changes run on helper
 * threads that hand the work back to the server executor. A second injection deals extra sharpness
 * damage to the mob before tryProcess checks whether the source is blockable.
 */
package com.midevo.evvirex.mixins.Indestructible;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.ai.aaa_npc.aston.AstonPatch;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherPatch;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.midevo.littlesun.entity.ai.core_golem.CoreGolemPatch;
import com.midevo.littlesun.entity.ai.ember_knight.EmberKnightPatch;
import com.midevo.littlesun.entity.ai.end_golem.EndGolemPatch;
import com.midevo.littlesun.entity.ai.infernal_vanguard.InfernalVanguardPatch;
import com.midevo.littlesun.entity.ai.king_arthur.KingArthurPatch;
import com.midevo.littlesun.entity.ai.land_golem.LandGolemPatch;
import com.midevo.littlesun.entity.ai.nether_golem.NetherGolemPatch;
import com.midevo.littlesun.entity.ai.ocean_golem.OceanGolemPatch;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenPatch;
import com.midevo.littlesun.entity.ai.white_shadow.WhiteShadowPatch;
import com.midevo.littlesun.skill.DOTESkills;
import com.midevo.monster_ai.drowned.DrownedPatch;
import com.midevo.monster_ai.husk.HuskPatch;
import com.midevo.monster_ai.skeleton.SkeletonPatch;
import com.midevo.monster_ai.wither_skeleton.WitherSkeletonPatch;
import com.midevo.monster_ai.zombie.ZombiePatch;
import com.midevo.monster_ai.zombified_piglin.ZombifiedPiglinPatch;
import com.guhao.stars.entity.StarAttributes;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.utils.dangerAnimSystem.AnimationEffectManager;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.Utils.CapabilityState;

import java.lang.reflect.Field;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Random;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPEntityPairingPacket;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Members are merged into CapabilityState, so the shadowed fields and the generic T refer to the
 * live state object of the mob being hit.
 */
@Mixin(value = CapabilityState.class)
public abstract class CapabilityStateMixin<T extends MobPatch<?>,V> {

    /**
     * remap = false keeps these names exactly as written when they are looked up in the target
     * class.
     */
    @Shadow(remap = false) public int maxParryTimes;
    @Shadow(remap = false) public int parryCounter;
    @Shadow public int tickSinceBreakShield;
    @Shadow(remap = false)
    private T mobPatch;
    @Shadow public abstract void entityPairing(SPEntityPairingPacket msg);
    @Shadow public abstract T getPatch();

    /**
     * Replaces argument 0 of every MobPatch.playSound(SoundEvent, float, float) call inside
     * tryProcess, so whatever this returns is the sound played and every path must end in a
     * return. GUARD marks an ordinary block and PARRY marks the limiting parry or a mob with no
     * parry limit.
     */
    @ModifyArg(method = "tryProcess", at = @At(value = "INVOKE", target = "Lyesman/epicfight/world/capabilities/entitypatch/MobPatch;playSound(Lnet/minecraft/sounds/SoundEvent;FF)V"), index = 0, remap = false)
    private SoundEvent modifyAllBlockSounds(SoundEvent originalSound) {

        // On the first parry of a guard, a roll may make White Shadow drop its block, flag
        // fight_back, get stun immunity for 40 and play the hold pose. A successful roll returns
        // at once and skips all generic handling below.
        if (mobPatch instanceof WhiteShadowPatch whiteShadowPatch
                && parryCounter == 1) {
            Random rand = new Random();
            // Gives a roll in 1..100 when nextInt(100) yields 0..99, so values up to 15 pass,
            // about 15%. For example, a roll of 16 falls through to the next check.
            int randomNum = rand.nextInt(100) + 1;
            if (randomNum <= 15) {
                whiteShadowPatch.setBlocking(false);
                whiteShadowPatch.fight_back = true;
                Buff.StunImmunity(((LivingEntity) mobPatch.getOriginal()), 40);
               whiteShadowPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                return MideVoSoundInit.GUARD.get();
            }
        }

        // Same counter chance for the ocean and core golems. A patch whose roll fails continues to
        // the later checks and the generic handling.
        if (mobPatch instanceof OceanGolemPatch oceanGolemPatch
                && parryCounter == 1) {
            Random rand = new Random();
            int randomNum = rand.nextInt(100) + 1;
            if (randomNum <= 15) {
                oceanGolemPatch.setBlocking(false);
                oceanGolemPatch.fight_back = true;
                Buff.StunImmunity(((LivingEntity) mobPatch.getOriginal()), 40);
                oceanGolemPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                return MideVoSoundInit.GUARD.get();
            }
        }
        if (mobPatch instanceof CoreGolemPatch coreGolemPatch
                && parryCounter == 1) {
            Random rand = new Random();
            int randomNum = rand.nextInt(100) + 1;
            if (randomNum <= 15) {
                coreGolemPatch.setBlocking(false);
                coreGolemPatch.fight_back = true;
                Buff.StunImmunity(((LivingEntity) mobPatch.getOriginal()), 40);
                coreGolemPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                return MideVoSoundInit.GUARD.get();
            }
        }

        // Abyss Watcher only counters while p2 and fight_back are both true. It swaps fight_back
        // off and fight_back_next on, so it cannot trigger here again until fight_back is set once
        // more.
        if (mobPatch instanceof AbyssWatcherPatch abyssWatcherPatch
                && parryCounter == 1 && abyssWatcherPatch.p2&& abyssWatcherPatch.fight_back) {
            Random rand = new Random();
            int randomNum = rand.nextInt(100) + 1;
            if (randomNum <= 15) {
                abyssWatcherPatch.setBlocking(false);
                abyssWatcherPatch.fight_back_next = true;
                abyssWatcherPatch.fight_back = false;
                Buff.SinStunImmunity(((LivingEntity) mobPatch.getOriginal()), 40);
                abyssWatcherPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                return MideVoSoundInit.GUARD.get();
            }
        }

        // Needs Stage[2] and the first parry, and passes on 10% of rolls with a stun immunity of
        // 30.
        if (mobPatch instanceof AvatarOfTheEndPatch avatarOfTheEndPatch
                && (avatarOfTheEndPatch.Stage[2] && parryCounter == 1)) {
            Random rand = new Random();
            int randomNum = rand.nextInt(100) + 1;
            if (randomNum <= 10) {
                // Both flags are cleared first so exactly one ends up true. Rolls 1 to 5 pick GP_L
                // and rolls 6 to 10 pick GP_R.
                avatarOfTheEndPatch.setBlocking(false);
                avatarOfTheEndPatch.GP_R = false;
                avatarOfTheEndPatch.GP_L = false;
                if (randomNum <= 5) {
                    avatarOfTheEndPatch.GP_L = true;
                }
                else{
                    avatarOfTheEndPatch.GP_R = true;
                }
                Buff.SinStunImmunity(((LivingEntity) mobPatch.getOriginal()), 30);
                avatarOfTheEndPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                return MideVoSoundInit.GUARD.get();
            }
        }

        // A positive maxParryTimes means the mob has a parry limit. With maxParryTimes 3, counters
        // 1 and 2 take the guard branch and counter 3 or more is the limiting parry.
        if (maxParryTimes > 0) {
            boolean isLastParry = parryCounter >= maxParryTimes;

            if (!isLastParry) {
                // Two ALL_SPARK particles are spawned in front of the target player's eyes
                // relative to the mob, only when the mob's level check passes and the target is a
                // ServerPlayer.
                if (!((Mob)this.mobPatch.getOriginal()).m_9236_().m_5776_() && this.mobPatch.getTarget() != null && this.mobPatch.getTarget() instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer)this.mobPatch.getTarget();
                    StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel)serverPlayer.m_9236_(), HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, (Entity)this.mobPatch.getTarget(), (Entity)this.mobPatch.getOriginal());
                    StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument((ServerLevel)serverPlayer.m_9236_(), HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, (Entity)this.mobPatch.getTarget(), (Entity)this.mobPatch.getOriginal());
                }
                // For advanced humanoid patches, the patch's own CapabilityState is read so its
                // current guard motion can be replayed after the block.
                if (this.mobPatch instanceof AdvancedCustomHumanoidMobPatch<?>) {
                    AdvancedCustomHumanoidMobPatch<?> advancedPatch = (AdvancedCustomHumanoidMobPatch)this.mobPatch;

                    try {
                        // The patch keeps its capability state in a private field
                        Field stateField = AdvancedCustomHumanoidMobPatch.class.getDeclaredField("capabilityState");
                        stateField.setAccessible(true);
                        CapabilityState<?, ?> state = (CapabilityState)stateField.get(advancedPatch);
                        // No guard motion means nothing to return to, so no task is scheduled.
                        if (state != null && state.currentGuardMotion != null) {
                            GuardMotion guardMotion = state.currentGuardMotion;
                            // Return to the guard pose shortly after the block, on the server thread
                            (new Thread(() -> {
                                try {
                                    Thread.sleep(250L);
                                } catch (InterruptedException ignored) {
                                }

                                if (!this.mobPatch.isLogicalClient()) {
                                    ServerLevel serverLevel = (ServerLevel)((Mob)this.mobPatch.getOriginal()).m_9236_();
                                    serverLevel.m_7654_().execute(() -> {
                                        if (((Mob)this.mobPatch.getOriginal()).m_6084_()) {
                                            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)this.mobPatch.getAnimator().getPlayerFor((AssetAccessor)null).getAnimation().get()).getRealAnimation();
                                            // The counter and animation are read again at run time
                                            // because more hits may land during the delay. The
                                            // guard pose replays only if no greatsword guard break
                                            // is playing and the counter is still in
                                            // 1..maxParryTimes-1.
                                            if (currentAnim != DuelGuardAnimation.GREATSWORD_GUARD_BREAK && this.parryCounter < this.maxParryTimes && this.parryCounter >= 1) {
                                                this.mobPatch.playAnimationSynchronized(guardMotion.guard_animation, 0.05F);
                                            }
                                        }

                                    });
                                }

                            })).start();
                            // The sound returns right after scheduling, without waiting for the
                            // helper thread.
                            return MideVoSoundInit.GUARD.get();
                        }
                    } catch (Exception e) {
                    }
                }

                // Reached by non-advanced patches, by a missing guard motion, or by a reflection
                // failure.
                return MideVoSoundInit.GUARD.get();
            }

            // The limiting parry moves the Valkyrie Queen to phase 1.
            if (this.mobPatch instanceof ValkyrieQueenPatch) {
                ValkyrieQueenPatch valkyrieQueenPatch =(ValkyrieQueenPatch) this.mobPatch;
                valkyrieQueenPatch.setPhase(1);
            }

            // Is true for the zombie, drowned, husk, wither skeleton, zombified piglin and
            // skeleton patches, and when true the player's guard-hit animation is skipped.
            boolean executePlayer = ((((mobPatch instanceof ZombiePatch || mobPatch instanceof DrownedPatch || mobPatch instanceof HuskPatch || mobPatch instanceof WitherSkeletonPatch || mobPatch instanceof ZombifiedPiglinPatch) || mobPatch instanceof SkeletonPatch)));
            // The player animation is also skipped when the target's check against
            // SIN_STUN_IMMUNITY is true.
            if (!executePlayer && mobPatch.getTarget() != null && !(((LivingEntity) mobPatch.getTarget()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()))
            ) {
                executePlayerAnimation();
            }

            MideVoSoundInit.PARRY.get();
            // An advanced patch whose stamina is at or below zero on the limiting parry gets a
            // LONG stun of 10.
            if (this.mobPatch instanceof AdvancedCustomHumanoidMobPatch) {
                AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch = (AdvancedCustomHumanoidMobPatch)this.mobPatch;
                if (advancedCustomHumanoidMobPatch.getStamina() <= 0.0F) {
                    advancedCustomHumanoidMobPatch.applyStun(StunType.LONG, 10.0F);
                }
            }

            // The parry flash is spawned between the mob and its player target, for the limiting
            // parry only, since the guard branch above has already returned.
            if (!((Mob)this.mobPatch.getOriginal()).m_9236_().m_5776_() && this.mobPatch.getTarget() != null && this.mobPatch.getTarget() instanceof ServerPlayer) {
                ServerPlayer serverPlayer = (ServerPlayer)this.mobPatch.getTarget();
                this.spawnParryFlashParticle(serverPlayer, (LivingEntity)this.mobPatch.getOriginal());
            }
        }

        // Both the limiting parry and mobs with maxParryTimes at or below zero reach this point.
        // The maxParryTimes <= 0 guards here keep the limited case from repeating the animation
        // and flash it already got above.
        boolean executePlayer = ((((mobPatch instanceof ZombiePatch || mobPatch instanceof DrownedPatch || mobPatch instanceof HuskPatch || mobPatch instanceof WitherSkeletonPatch || mobPatch instanceof ZombifiedPiglinPatch) || mobPatch instanceof SkeletonPatch)));
        if (maxParryTimes <= 0 && !executePlayer && mobPatch.getTarget() != null && !(((LivingEntity) mobPatch.getTarget()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())))
        {
            executePlayerAnimation();
        }
        if (!((Mob)this.mobPatch.getOriginal()).m_9236_().m_5776_() && this.mobPatch.getTarget() != null && this.mobPatch.getTarget() instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer)this.mobPatch.getTarget();
            if (maxParryTimes <= 0) {
                this.spawnParryFlashParticle(serverPlayer, (LivingEntity)this.mobPatch.getOriginal());
            }

            // Only the listed boss patches get a delayed return to the hold pose, and all other
            // patches do nothing in this branch.
            if (!(this.mobPatch instanceof AstonPatch ||
                    this.mobPatch instanceof LandGolemPatch ||
                    this.mobPatch instanceof OceanGolemPatch ||
                    this.mobPatch instanceof CoreGolemPatch ||
                    this.mobPatch instanceof NetherGolemPatch ||
                    this.mobPatch instanceof WhiteShadowPatch ||
                    this.mobPatch instanceof ValkyrieQueenPatch ||
                    this.mobPatch instanceof EmberKnightPatch ||
                    this.mobPatch instanceof EndGolemPatch ||
                    this.mobPatch instanceof KingArthurPatch ||
                    this.mobPatch instanceof AbyssWatcherPatch ||
                    this.mobPatch instanceof InfernalVanguardPatch ||
                    this.mobPatch instanceof AvatarOfTheEndPatch)) {
            } else {
                try {
                    (new Thread(() -> {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ignored) {
                        }

                        if (!this.mobPatch.isLogicalClient()) {
                            ServerLevel serverLevel = (ServerLevel)((Mob)this.mobPatch.getOriginal()).m_9236_();
                            serverLevel.m_7654_().execute(() -> {
                                if (((Mob)this.mobPatch.getOriginal()).m_6084_()) {
                                    AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)this.mobPatch.getAnimator().getPlayerFor((AssetAccessor)null).getAnimation().get()).getRealAnimation();
                                    if (currentAnim != DuelGuardAnimation.GREATSWORD_GUARD_BREAK) {
                                        this.mobPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F);
                                    }
                                }

                            });
                        }

                    })).start();
                } catch (Exception e) {
                }
            }
        }
        // PARRY is returned for the limiting parry, for unlimited mobs, and for any patch whose
        // counter roll failed without being sent back to GUARD.
        return MideVoSoundInit.PARRY.get();
    }

    /**
     * Plays one of two guard-hit animations on the mob's player target. The player must have a
     * PlayerPatch with its own target and must not have the SYMMETRYSPEAR skill, and nextInt(2)
     * splits the choice evenly between hit 1 and hit 2.
     */
    private void  executePlayerAnimation() {
        if (this.mobPatch.getTarget() != null && this.mobPatch.getTarget() instanceof Player) {
            Player player = (Player) this.mobPatch.getTarget();
            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
            if (playerPatch != null && playerPatch.getTarget() != null && playerPatch.getSkill(DOTESkills.SYMMETRYSPEAR) == null) {
                Random random = new Random();
                int randomIndex = random.nextInt(2);
                if (randomIndex == 0) {
                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, 0.05F);
                } else {
                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER, 0.05F);
                }
            }
        }

    }

    /**
     * A null target returns before any effect.
     */
    private void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target) {
        if (target == null) {
            return;
        }

        // The midpoint is computed once for the parry effect. The spark particle instead gets a
        // function that recomputes it from whatever two entities it is handed.
        Vec3 parryPos = this.getParticlePositionForAnimation(serverPlayer, target);
        ParryingEffek.playParryEffect(serverPlayer.m_284548_(), serverPlayer, parryPos.f_82479_, parryPos.f_82480_, parryPos.f_82481_);
        EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(serverPlayer.m_284548_(), (player, entity) -> {
            Vec3 pos = this.getParticlePositionForAnimation(player, entity);
            return new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }, HitParticleType.ZERO, serverPlayer, target);
    }

    private Vec3 getParticleArgumentsForAnimation() {
        return new Vec3(1.2000000476837158, 0.0, 0.0);
    }

    // Midpoint between both entities at 60% of their height
    private Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
        Vec3 playerPos = player.m_20182_().m_82520_(0.0, (double)player.m_20206_() * 0.6, 0.0);
        Vec3 targetPos = target.m_20182_().m_82520_(0.0, (double)target.m_20206_() * 0.6, 0.0);
        // For example, a player at y 0 with height 1.8 gives 1.08, and a target at y 2 with height
        // 2.0 gives 3.2, so the middle lies at y 2.14.
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5));
        return middlePos;
    }

    /**
     * Runs on every hit tryProcess handles, just before the blockable-source check, so the
     * sharpness damage applies whether the hit is then blocked or not. The callback is cancellable
     * but never cancelled here.
     */
    @Inject(
            method = {"tryProcess"},
            at = {@At(
                    value = "INVOKE",
                    target = "Lcom/nameless/indestructible/world/capability/Utils/IAdvancedCapability;isBlockableSource(Lnet/minecraft/world/damagesource/DamageSource;)Z",
                    shift = At.Shift.BEFORE
            )},
            cancellable = true,
            remap = false
    )
    private void spawnSharpnessDamage(DamageSource damageSource, float amount, CallbackInfoReturnable<AttackResult> cir) {
        Entity directEntity = damageSource.m_7640_();
        if (directEntity instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity)directEntity;
            // Sources carrying SHARPNESS are skipped. The extra hit built below carries that tag,
            // so its own pass through this hook deals no further sharpness damage.
            if (!damageSource.m_269533_(AnimationEffectManager.SHARPNESS) && damageSource instanceof EpicFightDamageSource) {
                EpicFightDamageSource epicFightDamageSource = (EpicFightDamageSource)damageSource;
                double sharpness = attacker.m_21133_(StarAttributes.SHARPNESS.get());
                // Zero or near-zero sharpness, up to 1.0E-4, adds no damage.
                if (sharpness <= 1.0E-4) {
                    return;
                }

                // The new source uses the SHARPNESS_TYPE damage type with the attacker as both
                // causing entities, located at the attacker's position.
                EpicFightDamageSource epicDamage = new EpicFightDamageSource(attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(AnimationEffectManager.SHARPNESS_TYPE), attacker, attacker, attacker.m_20182_());
                // The extra hit causes no stun or impact and is not a basic attack. It keeps the
                // original hit's armor negation and is tagged to bypass dodge and puncture guard.
                epicDamage.setStunType(StunType.NONE);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(0.0F);
                epicDamage.setBaseArmorNegation(epicFightDamageSource.getBaseArmorNegation());
                epicDamage.addRuntimeTag(AnimationEffectManager.SHARPNESS);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                // Sharpness is a percentage of the incoming amount. For example, amount 20 with
                // sharpness 15 deals 20 × 15 / 100 = 3.0 extra to the mob itself.
                double extraDamage = (double)amount * sharpness / 100.0;
                ((Mob) mobPatch.getOriginal()).m_6469_(epicDamage, (float)extraDamage);
            }

        }
    }
}
