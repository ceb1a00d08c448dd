package com.midevo.littlesun.entity.ai.valkyrie_queen;
import com.guhao.stars.regirster.StarsSounds;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

// Combat helpers for the Valkyrie Queen: guard behaviour builders, the warning sound and
// particle helper, and accessors for the phase, skill and animation state of her patch.
public class ValkyrieQueenAI {
    /**
     * Guard behaviour for a queen that is not p2. It passes only when the target is a player and
     * is limited to a distance of 0 to 4.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(8).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(25);

        builder.custom(entityPatch -> {
            // The shared guard set's motion and parry count are reassigned on every check, even
            // when the check then fails.
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = 2;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) (Object) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();

                // && binds tighter than ||, so a non-p2 queen needs either no stun immunity plus a
                // player target of level 1 or 2, or phase 2. Phase 2 bypasses only the immunity
                // and level test, never the p2 test. Non-player targets always fail.
                if(!isP2(entityPatch) && (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || ValkyrieQueenAI.getPhase(entityPatch) == 2)){
                    // The check itself moves phase 2 back to 1, so a phase-2 pass is used once and
                    // the next check falls back to the level test.
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            // A transition time of 0 starts the guard pose at once. Setting phase 1 here as well
            // keeps the phase at 1 after the guard runs.
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch, 1);
        });
        builder.withinDistance(0.0, 4.0);

        builder.process();

        return builder;
    }

    /**
     * Returns a value from 1 to 100 inclusive, because nextInt(100) gives 0 to 99.
     */
    private static int random() {
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    /**
     * p2 counterpart of the non-p2 guard behaviour, with 7 instead of 8 in the guard set.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeatenTachi() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(7).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(25);

        builder.custom(entityPatch -> {
            int guard = 2;
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) (Object) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();

                // Same test as the non-p2 guard, but only for a p2 queen, so for a given p2 flag
                // at most one of the two guard behaviours can pass.
                if(isP2(entityPatch) && (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || ValkyrieQueenAI.getPhase(entityPatch) == 2)) {
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch, 1);
        });
        builder.withinDistance(0.0, 4.0);

        builder.process();

        return builder;
    }

    /**
     * Does nothing unless the level's flag is false and the level is a ServerLevel. Otherwise it
     * plays the danger sound at the queen and sends one particle of the given type to each listed
     * player.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        if(!entityPatch.getOriginal().m_9236_().f_46443_) {
            if(entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                entityPatch.getOriginal().m_9236_().m_5594_(null,entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10, 1);
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
                // Only players passing both checks on the player receive the particle.
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player -> {
                    return !player.m_5833_() && player.m_6084_();
                });
                for(Player player:list) {
                    serverLevel.m_8767_(particleType,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            1,
                            0,
                            0,
                            0,
                            0
                    );
                }
            }
        }
    }

    /**
     * Every accessor below casts without checking and throws ClassCastException for any patch that
     * is not a ValkyrieQueenPatch.
     */
    public static ValkyrieQueenPatch getPatch(EntityPatch entityPatch){
        return (ValkyrieQueenPatch) entityPatch;
    }

    public static int getPhase(EntityPatch entityPatch){
        return ((ValkyrieQueenPatch) entityPatch).getPhase();
    }

    public static void setPhase(EntityPatch entityPatch, int phase){
        ((ValkyrieQueenPatch) entityPatch).setPhase(phase);
    }

    public static void setStunTypeLong(EntityPatch entityPatch, Boolean stunTypeLong){
        ((ValkyrieQueenPatch) entityPatch).stun_type_long = stunTypeLong;
    }


    /**
     * The result is boxed, and callers that negate it unbox it.
     */
    public static Boolean isP2(EntityPatch entityPatch){
        return ((ValkyrieQueenPatch) entityPatch).p2;
    }

    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        // A duration of 100 ticks is 5 seconds at 20 ticks per second, and amplifier 5 shows as
        // level VI.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
    }

    public static Boolean getSkill(EntityPatch entityPatch) {
        return ((ValkyrieQueenPatch) entityPatch).skill;
    }

    public static void setSkill(EntityPatch entityPatch, Boolean skill) {
        ((ValkyrieQueenPatch) entityPatch).skill = skill;
    }

    public static void setAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ((ValkyrieQueenPatch) entityPatch).animation = animation;
    }

    public static AssetAccessor<? extends StaticAnimation> getAnimation(EntityPatch entityPatch) {
        return ((ValkyrieQueenPatch) entityPatch).animation;
    }

    /**
     * The lookup uses the static table, so the patch argument does not affect the result.
     */
    public static AssetAccessor<? extends StaticAnimation> getSkillAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return ValkyrieQueenPatch.skillAttackAnimation.get(animation);
    }

    public static AssetAccessor<? extends StaticAnimation> getBeatAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> animation) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return ValkyrieQueenPatch.basicAttackAnimation.get(animation);
    }

    public static AssetAccessor<? extends StaticAnimation> getNextAnimation(EntityPatch entityPatch) {
        ValkyrieQueenPatch valkyrieQueenPatch = (ValkyrieQueenPatch) entityPatch;
        return valkyrieQueenPatch.nextAnimation;
    }

    public static void setNextAnimation(EntityPatch entityPatch, AssetAccessor<? extends StaticAnimation> nextAnimation) {
        ((ValkyrieQueenPatch) entityPatch).nextAnimation = nextAnimation;
    }
}
