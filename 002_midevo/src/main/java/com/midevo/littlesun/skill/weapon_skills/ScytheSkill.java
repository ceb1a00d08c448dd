/*
 * Adds a scythe weapon skill built on a grab. Casting plays SCYTHE_HARVEST if the END_SONG item is
 * held with an active guard skill; otherwise it plays the grab's start animation. On the client,
 * each tick in the GRAB animation turns mouse input into the behead or drain follow-up, and the
 * grabbed target is held still facing the attacker. On the server, each tick of the drain's attack
 * window damages the hit entities and grants the attacker effects. A kill dealt by the grab's
 * start animation refills the skill's stacks through a listener that onRemoved takes down.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageSources;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ScytheSkill extends WeaponInnateSkill {
    /**
     * Key under which the kill listener is added in onInitiate and removed in onRemoved.
     */
    private static final UUID PLAYER_KILLED_EVENT = UUID.fromString("4074c6de-0268-33ee-be56-0242ac121145");

    public ScytheSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }


    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getDataManager();
        PlayerEventListener listener = container.getExecutor().getEventListener();
        listener.addEventListener(PlayerEventListener.EventType.PLAYER_KILLED_EVENT, PLAYER_KILLED_EVENT, (playerEvent) -> {
            DamageSource damageSource = playerEvent.getDamageSource();
            // Only Epic Fight damage sources carry an animation, so kills from other damage types
            // never refill stacks.
            if (damageSource instanceof EpicFightDamageSource source) {
                ServerPlayerPatch playerPatch = playerEvent.getPlayerPatch();

                // A kill with the grab refills the skill's stacks
                if (source.getAnimation() != null && source.getAnimation().equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB_PRE)) {
                    SkillContainer weaponSkillContainer = playerPatch.getSkill(SkillSlots.WEAPON_INNATE);
                    int maxStack = weaponSkillContainer.getSkill().getMaxStack();
                    // Sets the stack count straight to the maximum and syncs it, whatever count it
                    // had before.
                    weaponSkillContainer.getSkill().setStackSynchronize(weaponSkillContainer, maxStack);

                }

            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ItemStack weaponStack = container.getExecutor().getOriginal().m_21205_();
        // Only the END_SONG item can reach the harvest animation; every other weapon always plays
        // the grab start.
        if (weaponStack.m_41720_() == MideVoModItems.END_SONG.get()) {
            SkillContainer guardSkill = container.getExecutor().getSkill(SkillSlots.GUARD);
            // A missing guard slot counts as an inactive guard, not an error.
            boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
            if (isGuardActive) {
                container.getExecutor().playAnimationSynchronized(EFNScytheAnimations.SCYTHE_HARVEST, 0.0F);
            } else {
                container.getExecutor().playAnimationSynchronized(ExtraAnimations.SCYTHE_SKILL_01_GRAB_PRE, 0.0F);

            }
        }
        else {
            container.getExecutor().playAnimationSynchronized(ExtraAnimations.SCYTHE_SKILL_01_GRAB_PRE, 0.0F);
        }

        // The parent skill's execution runs after the animation is chosen and started.
        super.executeOnServer(container, args);
    }
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The client branch runs only while the held item's innate skill is this instance, as
        // checked by isHoldingWeapon.
        if (
                container.getExecutor().isLogicalClient() && this.isHoldingWeapon(container)

        ) {

            // Takes the real animation of the player returned for a null key;
            // Objects.requireNonNull throws a NullPointerException if the animator returns none.
            AssetAccessor<? extends StaticAnimation> currentAnim = (
                            (DynamicAnimation)Objects.requireNonNull(container.getClientExecutor().getClientAnimator().getPlayerFor((AssetAccessor)null)).getAnimation().get()).getRealAnimation();


            LivingEntity livingTarget = container.getExecutor().getOriginal().m_21214_();
            // The three grab phases that hold the target: GRAB, DRAIN and BEHEAD.
            boolean isThrowAnim = (currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN)
                    || currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD)
                    || currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB));
            if (currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB)) {

                // Left mouse button beheads, right mouse button drains
                if (Minecraft.m_91087_().f_91067_.m_91560_()) {
                    container.getExecutor().playAnimationSynchronized(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD, 0.0F);
                }
                if (Minecraft.m_91087_().f_91067_.m_91584_()) {
                    container.getExecutor().playAnimationSynchronized(ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN, 0.0F);
                }
            }
            // Particles appear only during the drain's attacking state and only when livingTarget
            // is not null.
            if (currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN) && container.getExecutor().getEntityState().attacking()) {
                Level level = container.getClientExecutor().getOriginal().m_9236_();
                if (livingTarget != null) {
                    Vec3 targetPos = livingTarget.m_20182_();
                    level.m_7106_((ParticleOptions) EpicFightParticles.EVISCERATE.get(), targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 0.0, 0.0, 0.0);
                }
            }
            // Hold the grabbed target in place, facing the attacker
            if (isThrowAnim && livingTarget != null && container.getExecutor().getEntityState().inaction()) {
                Vec3 attackerPos = container.getExecutor().getOriginal().m_20182_();
                livingTarget.m_7618_(EntityAnchorArgument.Anchor.EYES, attackerPos);
                livingTarget.m_20256_(new Vec3(0.0, 0.0, 0.0));
                if (livingTarget instanceof Mob targetMob) {
                    targetMob.m_21573_().m_26573_();
                    targetMob.m_6710_((LivingEntity)null);
                }
            }
        }

        // The server side does the damage and effects, so they are not applied twice.
        if (!container.getExecutor().isLogicalClient()) {
                if (this.isHoldingWeapon(container)) {
                    ServerPlayerPatch serverPlayerPatch = container.getServerExecutor();
                    ServerPlayer serverPlayer = serverPlayerPatch.getOriginal();
                    AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) Objects
                                    .requireNonNull(container.getServerExecutor().getAnimator().getPlayerFor((AssetAccessor) null))
                                    .getAnimation().get()).getRealAnimation();

                    // Targets are those counted as actually hit by the current attack; an empty
                    // list means the drain loop does nothing.
                    List<LivingEntity> currentHurtEntity =  container.getServerExecutor().getCurrentlyActuallyHitEntities();
                    ServerPlayer attacker = container.getServerExecutor().getOriginal();
                    // The source has no animation, stun type NONE and base impact 1, and it
                    // carries the listed vanilla runtime tags plus FINISHER.
                    DamageSource damageSource = EpicFightDamageSources.playerAttack(attacker)
                            .setAnimation((AnimationManager.AnimationAccessor)null).setInitialPosition(attacker.m_20182_())
                            .setStunType(StunType.NONE).setBaseImpact(1.0F).addRuntimeTag(DamageTypeTags.f_268490_)
                            .addRuntimeTag(DamageTypeTags.f_268738_).addRuntimeTag(DamageTypeTags.f_273918_)
                            .addRuntimeTag(DamageTypeTags.f_276146_).addRuntimeTag(EpicFightDamageTypeTags.FINISHER);

                    boolean isDrain = currentAnim.equals(ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN);
                    if (isDrain) {
                        AnimationPlayer animationPlayer = container.getExecutor().getAnimator()
                                .getPlayerFor((AssetAccessor) ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN);
                        if (animationPlayer != null) {
                            float elapsedTime = animationPlayer.getElapsedTime();
                            // The window is inclusive, so drain ticks happen only while elapsed
                            // time is from 0.6 to 1.6.
                            boolean isInAttackPhase = elapsedTime >= 0.6F && elapsedTime <= 1.6F;
                            if (isInAttackPhase) {
                                // Drain ticks: small damage to each hit target, buffs scaled by its health for the attacker
                                for(LivingEntity target : currentHurtEntity) {
                                    // Damage per tick is a thousandth of the value also stored as
                                    // maxHealth, so a maxHealth of 200 gives 0.2 per tick.
                                    float damage = target.m_21233_() * 0.001F;
                                    target.m_6469_(damageSource, damage);
                                    float health = target.m_21223_();
                                    float maxHealth = target.m_21233_();
                                    // The cast comes before the integer division. A maxHealth of
                                    // 60 gives 40 / 20 = 2, any maxHealth from 20 up to under 40
                                    // gives 0, and 100 or more reaches the cap of 4.
                                    int level1 = Math.min(4, (int)(maxHealth - 20.0F) / 20);
                                    // health is read after this tick's damage. With maxHealth 100
                                    // and health 40, (int) 60 / 30 = 2, so level2 is 3. Less than
                                    // 30 missing gives 1, and 90 or more gives the cap of 4.
                                    int level2 = 1 + Math.min(3, (int)(maxHealth - health) / 30);
                                    // Durations are 100 and 200 ticks for the attacker and 60
                                    // ticks for the target. The effects are applied again for each
                                    // hit target on each tick of the window.
                                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, level1));
                                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, level2));
                                    target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));

                                }
                            }
                        }

                    }


                }

        }

    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        PlayerEventListener listener = container.getExecutor().getEventListener();
        listener.removeListener(PlayerEventListener.EventType.PLAYER_KILLED_EVENT, PLAYER_KILLED_EVENT);
    }


    /**
     * The check compares by identity, so it holds only when the held stack's innate skill is this
     * same skill object.
     */
    private boolean isHoldingWeapon(SkillContainer container) {
        ItemStack itemstack = container.getExecutor().getOriginal().m_21205_();
        return EpicFightCapabilities.getItemStackCapability(itemstack).getInnateSkill(container.getExecutor(), itemstack) == this;
    }
}
