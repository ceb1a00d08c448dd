/*
 * Builds the combat AI for one boss as a single chain of Epic Fight behavior series, plus static
 * helpers that read and write state on the boss's WhiteShadowPatch. Series do not call each other;
 * they link through patch flags. A step's custom predicate reads or consumes a flag such as phase,
 * p2, next, standby, thrust or cross_cut, and behaviors and their blocked or time-stamped events
 * set those flags, so one series can arm a later one. Steps play AnimationMotionSets or strafing
 * through IAdvancedCapability and grant buffs through Buff. createEntity spawns short-lived copies
 * that play one animation beside the boss. danger plays a warning sound and sends a particle to
 * nearby players.
 */
package com.midevo.littlesun.entity.ai.white_shadow;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.MideVoDodgeAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.MoonveilAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.utils.TacticalImbuements;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.evvirex.duel_dimension.entity.WhiteShadowCopyFormEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.init.DDEntities;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.gameasset.GuardAnimations;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Every member is static. UCHIGATANA_1 and the guard builder it calls are created once, when the
 * class is initialised. Every lambda inside them is therefore shared by all bosses that use this
 * builder, and per-boss state lives only on the patch passed into each lambda.
 */
public class WhiteShadowAI {

    /**
     * Builds the guard step that opens the second series. When its custom check passes, the step
     * sets hurt resist level 2, applies guardMotionSet and plays UCHIGATANA_GUARD, and only with
     * the target within 0 to 4. It runs once while UCHIGATANA_1 is built, so the GuardMotion and
     * GuardMotionSet created here belong to that single builder.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion uchigatanaGuard = new GuardMotion(GuardAnimations.MOB_KATANA_GUARD, true, 0.7F);
        // The set starts with 7, two parries and stun immunity time 17. The custom check below
        // rewrites parry_times every time it runs, so the 2 given here holds only until the first
        // check.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(7).setParryTimes(2)
                .setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(17);

        // Custom predicate. It first recomputes the parry count on the shared set. It then lets
        // the guard run only when the target is a Player and the condition on the if line holds.
        // On success it forces phase 1 before returning true.
        builder.custom(entityPatch ->{
            // A new Random is made on every evaluation, so no random state is kept between checks
            // or between bosses.
            Random rand = new Random();
            int guard = 3;

            // random is 0..99. After both ifs, guard is 2 for draws 0..95 and 3 for draws 96..99.
            // That gives two parries on 96 of 100 draws and three on 4 of 100. For example, a draw
            // of 93 gives 2 and a draw of 97 gives 3.
            int random = rand.nextInt(100);
            if(random <= 90){
                guard = 2;
            }
            if(random <= 95){
                guard = 2;
            }else {
                guard =3 ;
            }
            // The guard motion and the parry count are written into guardMotionSet, the same
            // instance that is handed to tryProcessGuardMotion below.
            guardMotionSet.guard_motion = uchigatanaGuard;
            guardMotionSet.parry_times = guard;

            // getTarget may be any living entity or null, and only a Player passes the instanceof.
            // A non-player target or no target therefore makes this check return false even when
            // the boss is in phase 2.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                // The cast assumes the player carries a PlayerPatch, whose entity-state level
                // decides the test below.
                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                WhiteShadowPatch whiteShadowPatch = (WhiteShadowPatch) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Java groups this as (no STUN_IMMUNITY by the mob's m_21023_ && level > 0 &&
                // level < 3) || phase 2. In phase 2 neither the effect nor the level matters. With
                // the effect absent, level 2 passes while level 0 or 3 fails unless the phase is
                // 2.
                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || isPhase(entityPatch,2)) {
                    // Dropping to phase 1 matters because most attack steps in UCHIGATANA_1 accept
                    // only phase 1.
                    setPhase(entityPatch,1);
                    return true;
                }
            }
            return false;
        });

        // Level 2 is the hurt resist level most attack steps in UCHIGATANA_1 use. Strafing steps
        // mostly use 1, and a few retreat steps use 3.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // The guard pose is played directly on the patch with playAnimationSynchronized, not
        // through an IAdvancedCapability motion set like the attacks.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.UCHIGATANA_GUARD,0.0f);
        });
        // The whole guard step is eligible only with the target between 0 and 4 away.
        builder.withinDistance(0.0, 4.0);

        // process() is called before the builder is returned, so the caller receives a finished
        // step it can pass straight to nextBehavior.
        builder.process();
        return builder;
    }
    /**
     * Unchecked cast. A patch that is not a WhiteShadowPatch throws ClassCastException. isPhase,
     * isP2 and every getPatch(...) field access in the behaviors therefore require the boss patch.
     * setPhase, hasNext, setNext and the attack-tick helpers use instanceof instead and quietly do
     * nothing or return a default.
     */
    public static WhiteShadowPatch getPatch(EntityPatch entityPatch){
        return (WhiteShadowPatch) entityPatch;
    }
    /**
     * Only a WhiteShadowPatch is changed. Any other patch is ignored without an error, so a copy's
     * patch can be passed safely.
     */
    public static void setPhase(EntityPatch entityPatch, int phase){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            whiteShadowPatch.setPhase(phase);
        }
    }
    /**
     * Compares the stored phase with the given number through getPatch, so it throws for non-boss
     * patches. In this builder phase 1 gates most attacks. Phase 2 is tested only by the guard
     * check and the back-step check, and both reset the phase to 1 when they pass.
     */
    public static boolean isPhase(EntityPatch entityPatch, int phase){
        return getPatch(entityPatch).getPhase() == phase;
    }
    /**
     * Read-and-clear. The method returns the stored attack_tick and sets the field to 0.0. A
     * second call right after returns 0.0, and a non-boss patch always gives 0.0.
     */
    public static float getAttackTick(EntityPatch entityPatch){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            float attack_tick =  whiteShadowPatch.attack_tick;
            whiteShadowPatch.attack_tick = 0.0f;
            return attack_tick;
        }
        return 0.0f;
    }
    /**
     * Stores an explicit attack_tick on a boss patch. The blocked event built by
     * setAnimationMotionSet calls this overload.
     */
    public static void setAttackTick(EntityPatch entityPatch, float attack_tick){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            whiteShadowPatch.attack_tick = attack_tick;
        }
    }
    /**
     * The zero-argument form clears attack_tick to 0.0. Several combo openers call it before
     * playing, so a tick stored by an earlier blocked event is not left over for the new attack.
     */
    public static void setAttackTick(EntityPatch entityPatch){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            whiteShadowPatch.attack_tick = 0.0f;
        }
    }
    /**
     * Builds a motion set with the given convert time, speed and stamina cost, plus a blocked
     * event that stores attack_tick on entityPatch. The tick is captured when the set is built,
     * not when the block happens. For example, calling this with 0.6 makes any later blocked hit
     * of that set store 0.6.
     */
    public static AnimationMotionSet setAnimationMotionSet(AnimationManager.AnimationAccessor<? extends StaticAnimation> animationAccessor, float time, float speed, float staminaCost, float attack_tick,EntityPatch entityPatch) {
        AnimationMotionSet motionSet = AnimationMotionSet.create(animationAccessor).setConvertTime(time).setSpeed(speed).setStaminaCost(staminaCost)
                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, ((blockedPatch, target) -> {
                    setAttackTick(entityPatch,attack_tick);
                })));
        return motionSet;
    }
    /**
     * Returns the next flag of a boss patch, or false for any other patch. The rushing-tempo and
     * cross-cut steps set next to true when they start and clear it in their blocked events. It
     * therefore stays true only while such an attack has not been blocked.
     */
    public static boolean hasNext(EntityPatch entityPatch){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            return whiteShadowPatch.next;
        }
        return false;
    }
    /**
     * Writes next on a boss patch. Other patch types are ignored.
     */
    public static void setNext(EntityPatch entityPatch,boolean next){
        if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
            whiteShadowPatch.next = next;
        }
    }
    /**
     * Works only when the level's f_46443_ flag is false and the level is a ServerLevel, so a call
     * from a client-side patch does nothing. On the server it plays one sound, then sends the
     * given particle type to each player found around the entity. The warning therefore appears at
     * the players' positions, not at the boss.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType){
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && (entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel)) {
            // StarsSounds.DANGER is played once at the entity's m_20183_ position with
            // SoundSource.BLOCKS, 10F and 1.0F. The null first argument is passed through
            // unchanged.
            entityPatch.getOriginal().m_9236_().m_5594_(null,entityPatch.getOriginal().m_20183_() , StarsSounds.DANGER.get() , SoundSource.BLOCKS, 10F, 1.0F);
            // The search box is what m_82400_(20.0D) returns for the entity's m_20191_ box. Only
            // players inside that box are considered.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0D);
            // The filter keeps candidates whose m_5833_ is false and whose m_6084_ is true. An
            // empty list only means the sound plays with no particles.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, candidate -> (!candidate.m_5833_() && candidate.m_6084_()));
            for (Player player : list) {
                // One m_8767_ call per listed player, at that player's own x, y and z, with 1 and
                // four zeros as the remaining arguments.
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0, 0, 0, 0);
            }
        }
    }
    /**
     * Unchecked like getPatch. p2 is set true by the stage-change series near the end of
     * UCHIGATANA_1. Several copy spawns, the INSTABILITY grants, the repeated rushing tempo and
     * the sixteenth and last series depend on it.
     */
    public static boolean isP2(LivingEntityPatch entityPatch){
        return getPatch(entityPatch).p2;
    }
    // Spawns a temporary copy beside the boss that plays the given animation and then fades out
    public static void createEntity(LivingEntityPatch livingEntityPatch, double distance, double y, double sidewaysOffset, AssetAccessor<? extends StaticAnimation> assetAccessor, float time) {
        // Returns without spawning anything when the level is null or the boss has no target,
        // because the copy is later given that target and may be aimed at it.
        if (livingEntityPatch.getOriginal().m_9236_() != null && livingEntityPatch.getTarget() != null) {
            // The boss entity supplies the level, the position and the yaw reference for the copy.
            LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
            Level level = livingEntity.m_9236_();
            // A fresh copy entity is built on every call. Nothing here keeps a reference to it
            // after the method returns.
            WhiteShadowCopyFormEntity copyEvent = new WhiteShadowCopyFormEntity((EntityType) DDEntities.WHITE_SHADOW_COPY_FORM.get(), livingEntity.m_9236_());
            float epicYRot = livingEntityPatch.getYRot();
            // The boss's Epic Fight yaw plus 90 degrees is used twice: as the copy's facing, and,
            // converted to radians, as the forward direction in the position maths below.
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians((double) correctedYRot);
            // Pitch is fixed at 0 degrees, so the copy always starts level. Only the sweeping-edge
            // branch later tilts it toward the target.
            float correctedPitch = 0.0F;
            float pitchRad = (float) Math.toRadians((double) correctedPitch);
            copyEvent.m_146922_(correctedYRot);
            copyEvent.m_146926_(correctedPitch);
            Vec3 pos = livingEntity.m_20182_();
            // y is treated as an offset and becomes the boss position's f_82480_ plus that offset.
            // Every caller in this file passes 0.0, which keeps the boss's height.
            y += pos.f_82480_;
            // The forward point is the boss position plus (cos, sin) of the corrected yaw times
            // distance. With boss yaw 0, the corrected angle is 90 degrees, so cos is 0 and sin is
            // 1. That gives forwardX = x and forwardZ = z + distance, so a distance of -2.0 gives
            // z - 2.
            double forwardX = pos.f_82479_ + Math.cos((double) correctedYRotRad) * distance;
            double forwardZ = pos.f_82481_ + Math.sin((double) correctedYRotRad) * distance;
            // (-sin, cos) is the unit vector at right angles to the forward direction. Continuing
            // the yaw-0 example, it is (-1, 0), so sidewaysOffset 3.0 gives x - 3. A call with
            // distance -2.0 and sideways 3.0 therefore puts the copy at (x - 3, y, z - 2).
            double rightX = -Math.sin((double) correctedYRotRad);
            double rightZ = Math.cos((double) correctedYRotRad);
            double finalX = forwardX + rightX * sidewaysOffset;
            double finalZ = forwardZ + rightZ * sidewaysOffset;
            // The position combines both offsets and is set before the copy is handed to m_7967_.
            copyEvent.m_6034_(finalX, y, finalZ);
            copyEvent.m_20242_(true);
            copyEvent.m_6842_(true);
            copyEvent.m_21557_(true);
            copyEvent.m_20331_(true);
            // m_7967_ receives the copy before any effect, particle, item, target or animation is
            // applied to it. Everything below therefore acts on the entity that was passed to the
            // level.
            livingEntity.m_9236_().m_7967_(copyEvent);
            // The first effect on the copy is MobEffects.f_19607_ with 80 and amplifier 0, added
            // after m_7967_.
            copyEvent.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
            // Particles are sent only on a ServerLevel: 60 of ParticleTypes.f_276452_ at the
            // copy's position, with 6.0 on each axis and 0.0 as the last argument.
            if (copyEvent.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_276452_, copyEvent.m_20185_(), copyEvent.m_20186_(), copyEvent.m_20189_(), 60, (double) 6.0F, (double) 6.0F, (double) 6.0F, (double) 0.0F);
            }
            // The copy gets a new MOONVEIL stack in its main hand, not the boss's held item. Tags
            // the boss writes on its own weapon, such as the sheath value or the imbuement, are
            // therefore not present on the copy's item.
            copyEvent.m_21008_(InteractionHand.MAIN_HAND, (new ItemStack((ItemLike) MideVoModItems.MOONVEIL.get())).m_41777_());
            // The copy receives the boss's current target before its patch is fetched and its
            // animation is started.
            copyEvent.m_6710_(livingEntityPatch.getTarget());
            // The copy's patch is looked up after spawning. The non-sweeping branch below calls it
            // without a null test, so the copy entity must carry a LivingEntityPatch for that
            // branch to work.
            LivingEntityPatch copyEventPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(copyEvent, LivingEntityPatch.class);
            // The total animation length, read from the accessor, sets how long the copy lives.
            float animTime = ((StaticAnimation) assetAccessor.get()).getTotalTime();
            // The lifetime converts both the animation length and the extra time at 20 per second
            // and subtracts 5. Each product is truncated to int separately. For example, a 1.5
            // animation with time 0.4 gives 30 - 5 + 8 = 33.
            int disappearTick = (int) (animTime * 20.0F) - 5 + (int) (time * 20.0F);
            // The copy is marked with an IsClone boolean in its persistent data, so code that
            // reads that key can tell copies from the boss.
            copyEvent.getPersistentData().m_128379_("IsClone", true);
            // ErasureEffect lasts disappearTick + 5, which adds back the 5 subtracted above. The
            // worked example lasts 38, the animation length plus time converted at 20 per second.
            copyEvent.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick + 5, 0));
            // This is an identity comparison with the StarAnimations.SWEEPING_EDGE accessor. Only
            // that exact accessor takes the aimed branch with a breaking block reaction; every
            // other animation is simply played.
            if (assetAccessor == StarAnimations.SWEEPING_EDGE) {
                LivingEntity currentTarget = livingEntityPatch.getTarget();
                if (currentTarget != null) {
                    // direction is the vector from the copy to the target, recomputed with the
                    // copy's own position because the copy stands offset from the boss.
                    Vec3 direction = currentTarget.m_20182_().m_82546_(copyEvent.m_20182_());
                    // Yaw in degrees is atan2(dz, dx) minus 90. A target 5 along +Z and 0 along X
                    // gives atan2 = 90, so yaw is 0. A target along +X gives yaw -90.
                    float yaw = (float) (Math.atan2(direction.f_82481_, direction.f_82479_) * (double) 180.0F / Math.PI) - 90.0F;
                    // Pitch is minus the elevation angle. A target 3 above and 4 away horizontally
                    // gives atan2(3, 4) ≈ 36.87, so pitch ≈ -36.87, and a target at the same
                    // height gives 0.
                    float pitch = (float) (-(Math.atan2(direction.f_82480_, Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)) * (double) 180.0F / Math.PI));
                    copyEvent.m_146922_(yaw);
                    copyEvent.m_146926_(pitch);
                    // The same yaw is also passed to m_5616_, after the two rotation setters, so
                    // all three receive the aimed angle.
                    copyEvent.m_5616_(yaw);
                }
                // Only a copy patch that implements IAdvancedCapability gets the warning and the
                // attack. Otherwise the copy keeps its new facing and plays nothing here.
                if (copyEventPatch instanceof IAdvancedCapability iac) {
                    // The warning is raised from the copy's position, so the player search box is
                    // centred on the copy rather than on the boss.
                    danger(copyEventPatch, StarsParticleType.DANGER.get());
                    // In this branch the time argument is not used; the chain supplies the convert
                    // time, speed and zero stamina cost. A blocked event forces a Player target
                    // into PARRY_BREAK_BOSS, and non-player targets get no reaction.
                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.SWEEPING_EDGE).setConvertTime(0.4F).setSpeed(0.8F).setConvertTime(0.5F).setSpeed(0.7F).setStaminaCost(0.0F)
                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, ((blockedPatch, target) -> {
                                if(target instanceof Player targetPlayer){
                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(targetPlayer);
                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0f);
                                }
                            })));
                    // The copy plays the sweep through actAnimationMotion with
                    // SPPlayAnimationAndSetTarget::new, the same way the boss's own attacks are
                    // played.
                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                }
            } else {
                // Any other animation is played directly on the copy's patch, with time as the
                // float argument.
                copyEventPatch.playAnimationSynchronized(assetAccessor, time);
            }
        }
    }
    /**
     * All series in UCHIGATANA_1 are independent entries in one builder, linked only by flags on
     * the patch. First series: weight 1e9, far above every other weight, with cooldown 100 and not
     * interruptible. Its single step strafes and is allowed only once for each time the
     * start_battle flag is set.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> UCHIGATANA_1 = CombatBehaviors.builder().newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
            .weight(1e9f).looping(false).cooldown(100).canBeInterrupted(false)
            .nextBehavior(new AdvancedBehaviorBuilder()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior((entityPatch -> {
                        // Along with the idle strafe this step sets the patch's init flag to
                        // false, and that flag is cleared only here in this file.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            getPatch(entityPatch).init = false;
                            // WanderMotionSet.create(2) with inaction 2, forward direction 0.0 and
                            // clockwise -0.0. The zero forward value means this strafe does not
                            // advance toward the target.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }))
                    .custom((entityPatch -> {
                        // Consume-once check. It returns true only when start_battle is set and
                        // clears the flag at the same time, so the opener cannot pass again until
                        // start_battle is set once more.
                        if(getPatch(entityPatch).start_battle){
                            getPatch(entityPatch).start_battle = false;
                            return true;
                        }
                        return false;
                    }))
            )).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
            .weight(10000.0F).looping(false).cooldown(8).canBeInterrupted(false)
            .nextBehavior(createGuardBehaviorBeaten())
            .nextBehavior(new AdvancedBehaviorBuilder()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior((entityPatch -> {
                        // Second series: weight 10000, cooldown 8. The guard step from
                        // createGuardBehaviorBeaten runs first, then this one-unit strafe at hurt
                        // resist level 1.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }))
                    .custom(entityPatch -> {
                        // The strafe is allowed only while the boss's m_21023_ check for
                        // STUN_IMMUNITY is false. The predicate itself then calls
                        // Buff.StunImmunity with 60 before returning true. If the boss already has
                        // the effect, the step is refused and no new grant is made.
                        if (!(((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                            Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                            return true;
                        }
                        return false;
                    })
            )).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
            .weight(10000.0F).looping(false).cooldown(12).canBeInterrupted(false)
            .nextBehavior(new AdvancedBehaviorBuilder()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior((entityPatch -> {
                        // Third series: weight 10000, cooldown 12, used only with the target 8 to
                        // 32 away. A one-unit strafe is followed by a step in one of three
                        // directions.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }))
                    .withinDistance(8.0,32.0)
            )
            .nextBehavior(new AdvancedBehaviorBuilder()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior((entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // sss was stored by this step's custom check. 1 plays YAMATO_STEP_F, 2
                            // plays YAMATO_STEP_R, and any other value plays YAMATO_STEP_L. All
                            // three branches are otherwise identical: convert time 0.0, speed 1.0,
                            // no stamina cost.
                            if(((WhiteShadowPatch)entityPatch).sss == 1){
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.2f,(patch -> {
                                            // At stamp 0.2 of the step, the boss is put into
                                            // BIPED_HOLD_LONGSWORD, which replaces the rest of the
                                            // step animation.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else if(((WhiteShadowPatch)entityPatch).sss == 2){
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_R).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.2f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else{
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_L).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.2f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }))
                    .custom(entityPatch -> {
                        // nextInt(3) gives 0..2 and the +1 maps it to 1..3 with equal odds, so
                        // each direction has one chance in three. The check always returns true;
                        // its only job is to choose the direction.
                        Random random = new Random();
                        int p = random.nextInt(3);
                        p = p +1;
                        ((WhiteShadowPatch)entityPatch).sss = p;
                        return true;
                    })
                    .withinDistance(8.0,32.0))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).looping(false).cooldown(25).canBeInterrupted(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                // Fourth series: weight 100, cooldown 25. It plays AUTO1, two
                                // strafes, AUTO2, two strafes and AUTO3. Each attack needs phase
                                // 1. AUTO1 and AUTO2 also need the target within 4.2, while AUTO3
                                // has no distance test. setAttackTick first clears any stored
                                // tick.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    setAttackTick(entityPatch);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1).setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0.0f)
                                            .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.45f,(patch -> {
                                                // At stamp 0.45, BIPED_HOLD_LONGSWORD replaces the
                                                // rest of AUTO1. The other hits of this combo use
                                                // later stamps, 0.80 and 0.85.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                            }))});
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0,4.2f)
                            .custom(entityPatch -> {
                                // Phase gate shared by the combo's attacks. In any phase other
                                // than 1 the step is refused.
                                if(isPhase(entityPatch,1)){
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // A create(1) strafe within 0 to 4 separates AUTO1 from AUTO2,
                                    // and the next strafe uses create(2). Both use zero forward
                                    // and clockwise values.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0,4.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0,4.0)
                    )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Second hit of the combo: AUTO2 from convert time 0.05, switched
                                // to the hold pose at stamp 0.80.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.80f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});

                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // These two strafes have no distance or phase test, so they are
                                // allowed wherever the target stands.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Closing hit AUTO3. Besides the hold pose at 0.85, its blocked
                                // event can make the boss play a parry reaction.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.85f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))})
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                ((blockedPatch, target) -> {
                                                    // The blocked event checks blockedPatch's entity.
                                                    // Only when that entity has neither
                                                    // SIN_STUN_IMMUNITY nor STUN_IMMUNITY does the boss,
                                                    // through iac, play PARRY_RIGHT_SUFFER at speed 0.75
                                                    // from convert time 0.05. Either immunity present
                                                    // skips the reaction.
                                                    LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
                                                    if (!(livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) && !(livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                                                        AnimationMotionSet parryMotionSet = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
                                                                .setConvertTime(0.05f).setSpeed(0.75f).setStaminaCost(0);
                                                        iac.actAnimationMotion(parryMotionSet, SPPlayAnimationAndSetTarget::new);
                                                    }
                                                })
                                        ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        })).custom(entityPatch -> {
                            // The closing hit also needs phase 1. A phase change during the combo
                            // stops its attacks but not its strafes.
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        })
                )
        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0f).looping(false).cooldown(25).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Fifth series: weight 100, cooldown 25. An AUTO3 opener within 4.2 in
                            // phase 1, two strafes with no distance test, then an AUTO2 closer
                            // within 4.6 that can trigger PARRY_LEFT_SUFFER.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3).setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.5f,(patch -> {
                                            // The opener switches to the hold pose at stamp 0.5.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The AUTO2 closer holds at stamp 0.9.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.9f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))})
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                ((blockedPatch, target) -> {
                                                    LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
                                                    // Same immunity test as the other closers. When
                                                    // blockedPatch's entity has neither effect, the boss
                                                    // plays the left-side parry reaction at speed 0.75.
                                                    if (!(livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) && !(livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                                                        AnimationMotionSet parryMotionSet = AnimationMotionSet.create(DuelGuardAnimation.PARRY_LEFT_SUFFER)
                                                                .setConvertTime(0.05f).setSpeed(0.75f).setStaminaCost(0);
                                                        iac.actAnimationMotion(parryMotionSet, SPPlayAnimationAndSetTarget::new);
                                                    }
                                                })
                                        ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        })).withinDistance(0.0,4.6f).custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0f).looping(false).cooldown(25).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Sixth series: weight 100, cooldown 25. An AUTO5 opener at speed 0.9
                            // within 4.2, two strafes, then an AUTO1 closer within 4.5 with the
                            // right-side reaction, every attack in phase 1.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO5).setConvertTime(0.15f).setSpeed(0.9f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.85f,(patch -> {
                                            // The opener holds at stamp 0.85, after a longer
                                            // convert time of 0.15.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The AUTO1 closer holds at stamp 0.95, the latest hold used for
                                // AUTO1 anywhere in this builder.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.95f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))})
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                ((blockedPatch, target) -> {
                                                    LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
                                                    if (!(livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) && !(livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                                                        AnimationMotionSet parryMotionSet = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
                                                                .setConvertTime(0.05f).setSpeed(0.75f).setStaminaCost(0);
                                                        iac.actAnimationMotion(parryMotionSet, SPPlayAnimationAndSetTarget::new);
                                                    }
                                                })
                                        ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.5)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0f).looping(false).cooldown(25).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Seventh series: weight 100, cooldown 25. An AUTO2 opener holding at
                            // 0.55, two strafes, an AUTO5 closer within 4.5 with the left-side
                            // reaction, and a trailing create(2) strafe.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.55f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // This closer has no time-stamped hold-pose switch. Only its
                                // blocked event can replace the animation from this step.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO5).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                ((blockedPatch, target) -> {
                                                    LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
                                                    if (!(livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) && !(livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                                                        AnimationMotionSet parryMotionSet = AnimationMotionSet.create(DuelGuardAnimation.PARRY_LEFT_SUFFER)
                                                                .setConvertTime(0.05f).setSpeed(0.75f).setStaminaCost(0);
                                                        iac.actAnimationMotion(parryMotionSet, SPPlayAnimationAndSetTarget::new);
                                                    }
                                                })
                                        ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.5)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            // The trailing strafe has no distance or phase test.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(20000.0F).looping(false).cooldown(10).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Eighth series: weight 20000, cooldown 10. A create(15) strafe with
                            // inaction 15 and small forward and clockwise values of 0.05, within 6
                            // and at hurt resist level 2. The iaido blocked event in the tenth
                            // series sets the standby flag that allows it.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.05F).setClockwise(0.05F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,6.0)
                        .custom(entityPatch -> {
                            // Consume-once check. standby is cleared as the step passes, so one
                            // block allows one long strafe.
                            if(getPatch(entityPatch).standby){
                                getPatch(entityPatch).standby = false;
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(20000.0F).looping(false).cooldown(10).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Ninth series: mirrors the eighth with create(13), inaction 13 and
                            // range 5, keyed on standby2. The blocked events of the fourteenth
                            // series' last cross cut and the sixteenth series' vertical slash set
                            // standby2.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(13).setInactionTime(13).setForwardDirection(0.05F).setClockwise(0.05F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            // Consume-once on standby2, cleared when the strafe is allowed.
                            if(getPatch(entityPatch).standby2){
                                getPatch(entityPatch).standby2 = false;
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(40000.0F).looping(false).cooldown(20).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Tenth series: weight 40000, cooldown 20, a counter. Step 1 calls
                            // Buff.SinStunImmunity with 30 and plays HEART_AND_MIND. At stamp 0.05
                            // it picks which follow-up step 2 will play.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDodgeAnimations.HEART_AND_MIND).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.05f,(patch -> {
                                            // p is 1..200. All four flags are cleared first, so
                                            // exactly one is true afterwards: 1..50 iaido, 51..100
                                            // thrust, 101..150 auto, 151..200 rushing_tempo, 50 of
                                            // 200 each. For example, a draw of 120 sets auto.
                                            Random random = new Random();
                                            int p = random.nextInt(200);
                                            p = p +1;
                                            getPatch(entityPatch).iaido = false;
                                            getPatch(entityPatch).thrust = false;
                                            getPatch(entityPatch).auto = false;
                                            getPatch(entityPatch).rushing_tempo = false;
                                            if(p <= 50){
                                                getPatch(entityPatch).iaido = true;
                                            }else if(p <= 100){
                                                getPatch(entityPatch).thrust = true;
                                            }else if(p <= 150){
                                                getPatch(entityPatch).auto = true;
                                            }else {
                                                getPatch(entityPatch).rushing_tempo = true;
                                            }
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                        .custom(entityPatch -> {
                            // The counter starts only against a Player target. The condition
                            // groups as (level > 0 && level < 3) || fight_back, so either a
                            // level-1 or level-2 player or the fight_back flag is enough.
                            // fight_back is cleared whenever the check passes, even when the level
                            // alone would have been enough.
                            LivingEntity livingEntity = entityPatch.getTarget();
                            if (livingEntity instanceof Player player) {
                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                int playerLevel = playerPatch.getEntityState().getLevel();
                                if (playerLevel > 0 && playerLevel < 3 || getPatch(entityPatch).fight_back) {
                                    getPatch(entityPatch).fight_back = false;
                                    return true;
                                }
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Step 2 first forces phase 1, then plays the follow-up chosen by step
                            // 1's stamp. The flags live on the patch, so a pick made at an earlier
                            // stamp is what this step reads.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                setPhase(entityPatch,1);
                                if(getPatch(entityPatch).iaido){
                                    danger(entityPatch,StarsParticleType.DANGER_BLUE.get());
                                    // Iaido branch: a DANGER_BLUE warning, then
                                    // UCHIGATANA_SHEATHING_AUTO at speed 0.65. The convert-time
                                    // setter is called twice in the chain, with 0.35 and then 0.4.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_SHEATHING_AUTO).setConvertTime(0.35f).setConvertTime(0.4f).setSpeed(0.65f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                        if(target instanceof Player player){
                                            PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                            // A blocked hit against a player sets standby, which
                                            // allows the eighth series' long strafe. It also plays
                                            // PARRY_BREAK2 on both blockedPatch and the player.
                                            getPatch(entityPatch).standby = true;
                                            blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0.0f);
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0.0f);
                                        }
                                    })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else if(getPatch(entityPatch).thrust){
                                    // Thrust branch: a DANGER warning and Buff.StunImmunity with
                                    // 30. In p2 the boss also receives StarsEffect.INSTABILITY
                                    // with 30 and amplifier 10.
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    if(getPatch(entityPatch).p2){
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get(),30,10));
                                    }
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2).setConvertTime(0.35f).setSpeed(0.85f).setStaminaCost(0.0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                                // A player's block makes blockedPatch play
                                                // PARRY_BREAK_BOSS and the player play PARRY_BREAK1.
                                                // The same pairing is used by the later
                                                // RUSHING_TEMPO2 thrusts.
                                                if(target instanceof Player player){
                                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                    blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                                }
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else if(getPatch(entityPatch).auto){
                                    // Auto branch: StunImmunity with 20, the attack tick cleared
                                    // and phase 1 set again, then AUTO2 at speed 0.95.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                                    setAttackTick(entityPatch);
                                    setPhase(entityPatch,1);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.1f).setSpeed(0.95f).setStaminaCost(0.0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                    ((blockedPatch, target) -> {
                                                        // On a block, m_21195_ is called for both immunity
                                                        // effects on blockedPatch's entity before the usual
                                                        // two-effect test. The boss then plays
                                                        // PARRY_LEFT_SUFFER when that test passes.
                                                        LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
                                                        livingEntity.m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                                        livingEntity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                                                        if (!(livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) && !(livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))) {
                                                            AnimationMotionSet parryMotionSet = AnimationMotionSet.create(DuelGuardAnimation.PARRY_LEFT_SUFFER)
                                                                    .setConvertTime(0.05f).setSpeed(0.75f).setStaminaCost(0);
                                                            iac.actAnimationMotion(parryMotionSet, SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            ));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                } else if(getPatch(entityPatch).rushing_tempo){
                                    // Rushing-tempo branch: StunImmunity with 30, and next set
                                    // true before the lunge. If a player blocks outside p2, both
                                    // sides play parry breaks and next is cleared. That stops step
                                    // 3 from repeating the lunge.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    setNext(entityPatch,true);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(0.5f).setSpeed(1.0f).setStaminaCost(0.0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                                if(target instanceof Player player && !isP2(entityPatch)){
                                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                    blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                                    setNext(entityPatch,false);
                                                }
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        }))
                        .withinDistance(0.0,4.5f))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Step 3 repeats RUSHING_TEMPO from convert time -0.1. Compared
                                // with step 2's reaction the roles are swapped: PARRY_BREAK1 on
                                // blockedPatch and PARRY_BREAK_BOSS on the player, again only
                                // outside p2.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(-0.1f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            if(target instanceof Player player && !isP2(entityPatch)){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                            }
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            // Allowed only for the rushing-tempo pick, and then either in p2 or
                            // while next is still true. With p2 false and a blocked step 2, next
                            // is false and the step is refused. With p2 true it runs whether or
                            // not step 2 was blocked.
                            if (!getPatch(entityPatch).rushing_tempo) {
                                return false;
                            } else if (!isP2(entityPatch) && !getPatch(entityPatch).next) {
                                return false;
                            } else {
                                return true;
                            }
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Step 4 plays RUSHING_TEMPO from convert time 0.3 with no blocked
                                // reaction. Its check tests only p2, not which follow-up was
                                // picked.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(0.3f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        })).withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if(isP2(entityPatch)){
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Step 5, also p2 only, is the last RUSHING_TEMPO. Its blocked
                                // event plays PARRY_BREAK2 on blockedPatch and PARRY_BREAK_SPECIAL
                                // on any player target, with no p2 test inside because the step
                                // itself already requires p2.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(-0.1f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0.0f);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL,0.0f);
                                            }
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if(isP2(entityPatch)){
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0F).looping(false).cooldown(50).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Eleventh series: weight 100, cooldown 50. TACHI_AIR_SLASH, then
                            // RUSHING_AIR_SLASH, which rolls the finisher, a repositioning step,
                            // and the rolled finisher. The opener needs phase 1 within 4, grants
                            // StunImmunity with 40 and clears the attack tick.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity) entityPatch.getOriginal()),40);
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TACHI_AIR_SLASH).setConvertTime(0.2f).setSpeed(0.8f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.8f,(patch -> {
                                            // The air slash switches to the hold pose at stamp
                                            // 0.8.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The second slash grants SinStunImmunity with 40 and breaks a
                                // blocking player's guard with PARRY_BREAK3. At stamp 0.05 it
                                // rolls which finisher follows.
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.RUSHING_AIR_SLASH).setConvertTime(0.25f).setSpeed(0.8f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                        ((blockedPatch, target) -> {
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
                                            }
                                        })
                                )).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.05f,(patch -> {
                                    // After the +1, p is 1..100. 1..35 sets thrust (35 of 100),
                                    // 36..65 sets moonveil_vertical (30 of 100), and 66..100
                                    // leaves both false (35 of 100), which later selects the
                                    // horizontal finisher. For example, a draw of 50 sets
                                    // moonveil_vertical.
                                    Random random = new Random();
                                    int p = random.nextInt(100);
                                    p = p + 1;
                                    getPatch(entityPatch).thrust = false;
                                    getPatch(entityPatch).moonveil_vertical = false;
                                    if(p <= 35){
                                        getPatch(entityPatch).thrust = true;
                                    }else if(p <= 65){
                                        getPatch(entityPatch).moonveil_vertical = true;
                                    }
                                }))});
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.5f)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                // The thrust pick closes in with YAMATO_STEP_F from convert time
                                // 0.25. Every other pick plays MOONVEIL_SHEATH at speed 0.8 first.
                                // This step allows the target up to 8 away and has no phase test.
                                if(getPatch(entityPatch).thrust){
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.25f).setSpeed(1.0f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_SHEATH).setConvertTime(0.1f).setSpeed(0.8f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        }))
                        .withinDistance(0.0,8.0)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Finisher, in phase 1 with the target up to 10 away. The thrust
                                // pick clears its flag, grants StunImmunity with 20 and repeats
                                // the counter series' RUSHING_TEMPO2 setup from convert time 0.45.
                                if(getPatch(entityPatch).thrust){
                                    Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                    getPatch(entityPatch).thrust = false;
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    if(getPatch(entityPatch).p2){
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get(),30,10));
                                    }
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2).setConvertTime(0.45f).setSpeed(0.85f).setStaminaCost(0.0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                                if(target instanceof Player player){
                                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                    blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                                }
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    // Both moonveil finishers first get StunImmunity with 40.
                                    Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                    if(getPatch(entityPatch).moonveil_vertical){
                                        // Vertical pick: the flag is cleared, a DANGER_BLACK
                                        // warning plays, then MOONVEIL_VERTICAL from convert time
                                        // 0.8. At stamp 0.7, in p2 only, there is a purple
                                        // warning, StarsEffect.UNSTABLE with 40, and a copy at
                                        // distance -2, sideways 3 playing MOONVEIL_HORIZONTAL with
                                        // 0.55 extra. That copy position is the worked example in
                                        // createEntity.
                                        getPatch(entityPatch).moonveil_vertical = false;
                                        danger(entityPatch,StarsParticleType.DANGER_BLACK.get());
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_VERTICAL).setConvertTime(0.8f).setSpeed(1.0f).setStaminaCost(0.0f)
                                                .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.7f,(patch -> {
                                                    if(isP2(entityPatch)){
                                                        danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
                                                        createEntity(entityPatch,-2.0,0.0,3.0,MoonveilAnimations.MOONVEIL_HORIZONTAL,0.55f);
                                                    }
                                                }))});
                                        iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                    }else{
                                        // When neither flag is set, the boss gets a purple
                                        // warning, UNSTABLE with 40, and MOONVEIL_HORIZONTAL_BOSS
                                        // at speed 0.6 from convert time 1.1. Unlike the vertical
                                        // pick's copy, this effect is applied whether or not p2 is
                                        // set.
                                        danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.MOONVEIL_HORIZONTAL_BOSS).setConvertTime(1.1f).setSpeed(0.6f).setStaminaCost(0.0f);
                                        iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            }
                        }))
                        .withinDistance(0.0,10.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(50.0F).looping(false).cooldown(200).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Twelfth series: weight 50, cooldown 200. AUTO3, a backward roll,
                                // then BATTOJUTSU_DASH. Each step needs phase 1, and the ranges
                                // grow from 4 to 5 to 10. The opener clears the attack tick and
                                // grants StunImmunity with 20.
                                Buff.StunImmunity(((LivingEntity)(entityPatch.getOriginal())),20);
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3).setConvertTime(0.05f).setSpeed(0.85f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The backward roll grants StunImmunity with 30 and plays with no
                                // convert time.
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                // The dash grants StunImmunity with 40 and breaks a blocking
                                // player's guard with PARRY_BREAK3. At stamp 0.3 it schedules a
                                // later write to the held weapon's tag.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BATTOJUTSU_DASH).setConvertTime(0.3f).setSpeed(1.0f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                        ((blockedPatch, target) -> {
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
                                            }
                                        })
                                )).addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(0.3f,(patch ->{
                                    // The held stack and its tag are captured at stamp 0.3. The
                                    // later write targets this captured tag object, not whatever
                                    // item the boss holds when the write runs.
                                    ItemStack itemStack = ((PathfinderMob)entityPatch.getOriginal()).m_21205_();
                                    CompoundTag tag = itemStack.m_41784_();
                                    // Resets the weapon's sheath state on the server thread after a short delay
                                    new Thread(() -> {
                                        try {
                                            // The new thread sleeps 300 ms, about six game ticks
                                            // at 20 per second. An interrupt ends the sleep early
                                            // and the code continues as if the time had passed.
                                            Thread.sleep(300L);
                                        } catch (InterruptedException e) {
                                        }
                                        // On the logical server only, the level is cast to
                                        // ServerLevel and the write is handed to
                                        // m_7654_().execute. The tag change therefore runs on that
                                        // executor, not on the sleeping thread.
                                        if (!entityPatch.isLogicalClient()) {
                                            ServerLevel serverLevel = (ServerLevel)((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                            serverLevel.m_7654_().execute(() -> {
                                                // The sheath value is set to 0 only while the boss's
                                                // m_6084_ check is true at the moment the task runs.
                                                if (((PathfinderMob)entityPatch.getOriginal()).m_6084_()) {
                                                    tag.m_128405_("sheath", 0);
                                                }
                                            });

                                        }
                                    }).start();
                                })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0f).looping(false).cooldown(60).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Thirteenth series: weight 100, cooldown 60. NF_TACHI_DASH,
                            // NF_TACHI_AUTO4, a create(2) strafe within 4, then NF_TACHI_AUTO5.
                            // Each attack needs phase 1 and the target within 4.2, and the first
                            // two grant StunImmunity with 10.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),10);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_DASH).setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.6f,(patch -> {
                                            // The dash switches to the hold pose at stamp 0.6.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),10);
                                // The middle hit starts from convert time 0.05 with no hold-pose
                                // stamp.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.NF_TACHI_AUTO4).setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The closer holds at stamp 0.6 and grants no immunity.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.NF_TACHI_AUTO5).setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.6f,(patch -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1)){
                                return true;
                            }
                            return false;
                        }))
                )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0F).looping(false).cooldown(400).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Fourteenth series: weight 100, cooldown 400. Backing strafes
                                // with negative forward values and clockwise 0.2 alternate with
                                // three CROSS_CUT_NO_SPEED_LIMIT attacks. The first strafe is at
                                // hurt resist level 3 with SinStunImmunity 5 and create(2) at
                                // forward -5, within 4.2.
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),5);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(-5f).setClockwise(0.2f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,4.2)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // A long retreat: create(25) with inaction 20 and forward -10,
                                // within 10, covered by SinStunImmunity with 50.
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),50);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(20).setForwardDirection(-10.0f).setClockwise(0.2f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,10)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // First cross cut at speed 1.5 from convert time 0.4, with
                                // SinStunImmunity and SharpDamage each called with 60. Its blocked
                                // event clears next.
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),60);
                                Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),60);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT).setConvertTime(0.4f).setSpeed(1.5f).setStaminaCost(0.0f)
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            setNext(entityPatch,false);
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                            }
                                        }))).addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                            // At stamp 1.7 an ARC_HIT particle is sent at the
                                            // world position of the armature's toolL joint, which
                                            // AvalonAnimationUtils computes. The cast to
                                            // ServerLevel requires that this stamp runs on the
                                            // server.
                                            LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                            Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                            ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                            serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),50);
                                // Two more retreats follow before the second cut: create(10) with
                                // inaction 8, then create(15) with inaction 10, both at forward
                                // -10.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(10).setInactionTime(8).setForwardDirection(-10f).setClockwise(0.2f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,10)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),50);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(10).setForwardDirection(-10f).setClockwise(0.2f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,10)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),60);
                                Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),60);
                                // The second cross cut starts from convert time 0.0 at speed 1.2
                                // and has no blocked event.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT).setConvertTime(0.0f).setSpeed(1.2f).setStaminaCost(0.0f)
                                        .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                            LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                            Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                            ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                            serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )

                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),50);
                                // This retreat runs at hurt resist level 1 with create(15) and
                                // inaction 13.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(13).setForwardDirection(-10f).setClockwise(0.2f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,10)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Final cross cut at speed 1.8. standby2 is cleared as it starts
                                // and set again only when this attack is blocked. The ninth
                                // series' strafe is therefore allowed only after a blocked final
                                // cut.
                                getPatch(entityPatch).standby2 = false;
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),30);
                                Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT).setConvertTime(0.4f).setSpeed(1.8f).setStaminaCost(0.0f)
                                        .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                            LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                            Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                            ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                            serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                        }))).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            getPatch(entityPatch).standby2 = true;
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )

        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0F).looping(false).cooldown(60).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Fifteenth series: weight 100, cooldown 60. AUTO4, then AUTO5,
                                // which rolls a follow-up, a strafe, the rolled attack and an
                                // optional vertical finisher. AUTO4 needs phase 1 within 4 and
                                // switches to the hold pose at stamp 0.15, with 0.05 as the float
                                // argument.
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),15);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO4).setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(0.15F, (patch) -> {
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F);
                                        }));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                // AUTO5 starts from convert time -0.1 at speed 0.85. At stamp 0.3
                                // it spawns a copy at distance -3, sideways 3 running
                                // BATTOJUTSU_DASH, but only in p2 and only when this step's roll
                                // set thrust or moonveil_vertical.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO5).setConvertTime(-0.1f).setSpeed(0.85f).setStaminaCost(0.0f).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3f,((patch -> {
                                    if((getPatch(entityPatch).thrust || getPatch(entityPatch).moonveil_vertical) && isP2(entityPatch)){
                                        createEntity(entityPatch,-3.0,0.0,3.0,AnimationsX.BATTOJUTSU_DASH,0.0f);
                                    }
                                })))});
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.5)
                        .custom(entityPatch -> {
                            // This step's check performs the roll and always returns true: 1..35
                            // thrust, 36..70 moonveil_vertical, 71..100 neither, which is 35, 35
                            // and 30 of 100. The air-slash roll in the eleventh series stops
                            // moonveil_vertical at 65 instead.
                            Random random = new Random();
                            int p = random.nextInt(100) ;
                            p = p + 1;
                            getPatch(entityPatch).thrust = false;
                            getPatch(entityPatch).moonveil_vertical = false;
                            if(p <= 35){
                                getPatch(entityPatch).thrust = true;
                            }else if(p <= 70){
                                getPatch(entityPatch).moonveil_vertical = true;
                            }
                            return true;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                // The strafe between the roll and the follow-up grants
                                // SinStunImmunity with 20 and has no distance test.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Follow-up within 8. Thrust clears its flag and lunges with
                                // RUSHING_TEMPO2, adding INSTABILITY in p2. moonveil_vertical
                                // sheathes and keeps its flag for step 5. Neither flag gives a
                                // purple warning, UNSTABLE with 40, and NF_TACHI_BLOODLUST at
                                // speed 0.8.
                                if(getPatch(entityPatch).thrust){
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                    getPatch(entityPatch).thrust = false;
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    if(getPatch(entityPatch).p2){
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get(),30,10));
                                    }
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2).setConvertTime(0.45f).setSpeed(0.85f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                        if(target instanceof Player player){
                                            PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                            blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                        }
                                    })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else if(getPatch(entityPatch).moonveil_vertical){
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_SHEATH).setConvertTime(0.1f).setSpeed(0.8f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                    ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST).setConvertTime(0.5f).setSpeed(0.8f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        }))
                        .withinDistance(0.0,8.0)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Step 5 runs only while moonveil_vertical is still set, which
                                // happens only after the sheath branch. The flag is cleared as the
                                // attack starts, so checks after this one read false.
                                getPatch(entityPatch).moonveil_vertical = false;
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // MOONVEIL_VERTICAL_BOSS: a blocking player plays
                                // EFN_GUARD_ACTIVE_HIT3. At stamp 1.2, in p2, a copy at distance
                                // 1, sideways 1 runs createEntity's aimed SWEEPING_EDGE branch
                                // with 0.4 extra.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_VERTICAL_BOSS).setConvertTime(0.2f).setSpeed(1.0f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                    if(target instanceof Player player){
                                        PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
                                    }
                                }))).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.2f,((patch -> {
                                    if(isP2(entityPatch)){
                                        createEntity(entityPatch,1.0,0.0,1.0,StarAnimations.SWEEPING_EDGE,0.4f);
                                    }
                                })))});
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,8.0)
                        .custom(entityPatch -> {
                            if(getPatch(entityPatch).moonveil_vertical){
                                return true;
                            }
                            return false;
                        })
                )

        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(100.0F).looping(false).cooldown(60).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Sixteenth series: weight 100, cooldown 60. Its first two steps
                                // need phase 1 and p2. It starts with a hurt-resist-3 strafe at
                                // forward -2 and clockwise 2, then NF_SWORD_AUTO1 from convert
                                // time 0.45. After that come NF_SWORD_AUTO2, MOONVEIL_SHEATH and
                                // MOONVEIL_VERTICAL_BOSS, which have no phase or p2 check of their
                                // own.
                                Buff.SinStunImmunity((LivingEntity)entityPatch.getOriginal(),10);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(-2.0F).setClockwise(2.0f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,4.2)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1) && isP2(entityPatch)){
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO1).setConvertTime(0.45f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.2f)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1) && isP2(entityPatch)){
                                return true;
                            }
                            return false;
                        })
                ).nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // NF_SWORD_AUTO2 starts from convert time 0.0 at speed 0.8, within
                                // 5, with SinStunImmunity 30 like the steps around it.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO2).setConvertTime(0.0f).setSpeed(0.8f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0))
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // The sheath step allows up to 6 and plays at full speed, faster
                                // than the 0.8 sheath of the eleventh and fifteenth series.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_SHEATH).setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,6.0)
                ).nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // A block by a player sets standby2 and plays
                                // EFN_GUARD_ACTIVE_HIT3 on the player. At stamp 1.2 a copy runs
                                // the aimed sweep at distance 1, sideways -1, with no p2 test
                                // here. Sideways -1 puts it on the side opposite the fifteenth
                                // series' copy: with yaw 0, x + 1 instead of x - 1.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MoonveilAnimations.MOONVEIL_VERTICAL_BOSS).setConvertTime(0.3f).setSpeed(1.0f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                    if(target instanceof Player player ){
                                        PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                        getPatch(entityPatch).standby2 = true;
                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
                                    }
                                }))).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.2f,((patch -> {
                                    createEntity(entityPatch,1.0,0.0,-1.0,StarAnimations.SWEEPING_EDGE,0.4f);
                                })))});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                )


        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(40000.0F).looping(false).cooldown(5).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Seventeenth series: weight 40000, cooldown 5. fight_back starts
                                // a backward roll, then a 30% cross cut or a thrust, then a
                                // knockdown lunge if next is still set.
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            // When fight_back is set, the check clears it and sets phase 1 before
                            // returning true, within 5 of the target.
                            if (getPatch(entityPatch).fight_back) {
                                getPatch(entityPatch).fight_back = false;
                                setPhase(entityPatch,1);
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // cross_cut was rolled by this step's check. The cross-cut branch
                                // sets next true, calls SinStunImmunity with 65 and SharpDamage
                                // with 60, and plays from convert time 0.65 at speed 1.0. Its
                                // blocked event clears next.
                                if(getPatch(entityPatch).cross_cut){
                                    setNext(entityPatch,true);
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),65);
                                    Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),60);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT);
                                    motionSet.setConvertTime(0.65f);
                                    motionSet.setSpeed(1.0f);
                                    motionSet.setStaminaCost(0.0f);
                                    motionSet.addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,(((blockedPatch, target) -> {
                                        setNext(entityPatch,false);
                                    }))));
                                    motionSet.addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                        LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                        Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                        ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                        serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                    })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    // Otherwise a thrust: SinStunImmunity 30, a DANGER warning,
                                    // INSTABILITY in p2, and OLD_THRUST at speed 0.8. A block
                                    // clears next. For a player, the player plays PARRY_BREAK_BOSS
                                    // and the boss itself plays PARRY_BREAK1, the opposite pairing
                                    // from the RUSHING_TEMPO2 thrusts.
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    if(getPatch(entityPatch).p2){
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.INSTABILITY.get(),30,10));
                                    }
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST).setConvertTime(0.4f).setSpeed(0.8f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                        setNext(entityPatch,false);
                                        if(target instanceof Player player){
                                            PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0f);
                                            entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
                                        }
                                    })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        }))
                        .custom(entityPatch -> {
                            // p is 1..100 and 1..30 sets cross_cut, 30 chances in 100. The check
                            // always returns true.
                            Random random = new Random();
                            int p = random.nextInt(100);
                            p = p + 1;
                            getPatch(entityPatch).cross_cut = false;
                            if(p <= 30){
                                getPatch(entityPatch).cross_cut = true;
                            }
                            return true;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Knockdown lunge: RUSHING_TEMPO whose hit event fetches the hit
                                // target's LivingEntityPatch and calls applyStun with KNOCKDOWN
                                // and 3.0. The code uses that patch without a null test, so the
                                // target must have one.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addHitEvent(LivingEntityPatchEvent.createBiEvent(((blockedPatch, target) -> {
                                            LivingEntityPatch livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
                                            livingEntityPatch.applyStun(StunType.KNOCKDOWN, 3.0f);
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            // Needs phase 1 and next true. In this series next is set true only by
                            // the cross-cut branch, and either branch's blocked event clears it.
                            // The thrust branch leaves next as it was before.
                            if(isPhase(entityPatch,1) && hasNext(entityPatch)){
                                return true;
                            }
                            return false;
                        })
                )
        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(10000.0F).looping(false).cooldown(70).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Eighteenth series: weight 10000, cooldown 70. A back step, a
                            // retreat, a 50/50 cross cut or BATTOJUTSU, then a follow-up chosen by
                            // what happened. The back step grants StunImmunity with 30 and plays
                            // YAMATO_STEP_B within 5.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            LivingEntity livingEntity = entityPatch.getTarget();
                            if (livingEntity instanceof Player player) {
                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                WhiteShadowPatch whiteShadowPatch = (WhiteShadowPatch) entityPatch;
                                int playerLevel = playerPatch.getEntityState().getLevel();
                                // Grouped as phase 2 || (level > 0 && level < 3), and phase 1 is
                                // set when it passes. A non-player target fails even in phase 2,
                                // because the test sits inside the Player branch.
                                if (isPhase(entityPatch, 2) || playerLevel > 0 && playerLevel < 3) {
                                    setPhase(entityPatch,1);
                                    return true;
                                }
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(1)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Retreat with create(3), inaction 3 and forward -1, allowed up to
                                // 15 away.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(-1f).setClockwise(0f);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                        .withinDistance(0.0,15.0)
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The cross-cut branch clears cross_cut as it starts and sets
                                // next. Step 4 then sees cross_cut false and runs its knockdown
                                // lunge only if next is still true, meaning the cut was not
                                // blocked.
                                if(getPatch(entityPatch).cross_cut){
                                    getPatch(entityPatch).cross_cut = false;
                                    setNext(entityPatch,true);
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                                    Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),60);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT).setConvertTime(0.4f).setSpeed(1.0f).setStaminaCost(0.0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                                setNext(entityPatch,false);
                                                if(target instanceof Player player){
                                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                }
                                            }))).addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    // The BATTOJUTSU branch grants both immunities with 40. A
                                    // block clears next and, for a player, sets cross_cut true and
                                    // plays EFN_GUARD_ACTIVE_HIT3, so step 4 answers with a cross
                                    // cut. The hold pose comes at stamp 2.0.
                                    Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BATTOJUTSU).setConvertTime(0.0f).setSpeed(0.8f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                        setNext(entityPatch,false);
                                        if(target instanceof Player player){
                                            PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                            getPatch(entityPatch).cross_cut = true;
                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
                                        }
                                    }))).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(2.0f,(patch -> {

                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                    }))});
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        })).custom(entityPatch -> {
                            // p is 1..100 and 1..50 sets cross_cut, even odds. The check always
                            // returns true.
                            Random random = new Random();
                            int p = random.nextInt(100);
                            p = p + 1;
                            getPatch(entityPatch).cross_cut = false;
                            if(p <= 50){
                                getPatch(entityPatch).cross_cut = true;
                            }
                            return true;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Follow-up. With cross_cut false it plays the same knockdown
                                // lunge as the seventeenth series. With cross_cut true it plays a
                                // fast cross cut at speed 1.5 from convert time 0.0, with
                                // SinStunImmunity and SharpDamage each at 30.
                                if(!getPatch(entityPatch).cross_cut){
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO).setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0.0f)
                                            .addHitEvent(LivingEntityPatchEvent.createBiEvent(((blockedPatch, target) -> {
                                                LivingEntityPatch livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
                                                livingEntityPatch.applyStun(StunType.KNOCKDOWN, 3.0f);
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }else{
                                    Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                    Buff.SharpDamage((LivingEntity)entityPatch.getOriginal(),30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT).setConvertTime(0.0f).setSpeed(1.5f).setStaminaCost(0.0f)
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.7f,(patch -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel)livingEntity.m_9236_();
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                                            })));
                                    iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        })).custom(entityPatch -> {
                            // Allowed when next or cross_cut is true. An unblocked cross cut
                            // leaves next true and cross_cut false, giving the lunge. A
                            // player-blocked BATTOJUTSU leaves next false and cross_cut true,
                            // giving the cross cut. A blocked cross cut leaves both false, so the
                            // step is refused.
                            if (!hasNext(entityPatch) && !getPatch(entityPatch).cross_cut) {
                                return false;
                            }else{
                                return true;
                            }
                        })
                )
        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(200000.0F).looping(false).cooldown(60).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior((entityPatch -> {
                            // Nineteenth series: weight 200000, cooldown 60, the first of four
                            // chained stage-change series. Stamina is set to 100 only when the
                            // entity is a WhiteShadowEntity.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                LivingEntity original = (LivingEntity)entityPatch.getOriginal();
                                if(original instanceof WhiteShadowEntity whiteShadowEntity){
                                    iac.setStamina(100);
                                }
                                ((WhiteShadowPatch) entityPatch).move_to_next_stage = true;
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                                Buff.DamageResistance(((LivingEntity)entityPatch.getOriginal()),60,10);

                                // NF_SWORD_SKILL_FIRST plays from convert time 0.4 at speed 0.08,
                                // much slower than any other motion here. A blocking player plays
                                // EFN_GUARD_ACTIVE_HIT3.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNSwordAnimations.NF_SWORD_SKILL_FIRST).setConvertTime(0.4f).setSpeed(0.08f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.4f,(patch -> {

                                        }))})
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
                                            }
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        })).withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            // Needs m_21223_() * 2 <= m_21233_() and p2 still false, within 5.
                            // Values 400 and 800 pass, 401 and 800 do not. Once p2 is true this
                            // check always fails, so this series cannot start the stage change
                            // again.
                            if(((PathfinderMob)entityPatch.getOriginal()).m_21223_() * 2 <= ((PathfinderMob)entityPatch.getOriginal()).m_21233_() && !((WhiteShadowPatch) entityPatch).p2){
                                return true;
                            }
                            return false;
                        })
                )

        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(60000000.0F).looping(false).cooldown(50).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior((entityPatch -> {
                            // Twentieth series: weight 60000000, cooldown 50, allowed through
                            // move_to_next_stage. It sets p2 and passes "freeze" with 2000 and the
                            // held item to TacticalImbuements.setWeaponImbuement. It then arms the
                            // next stage, grants immunities with 60 and places copies around the
                            // boss.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                if(entityPatch instanceof WhiteShadowPatch whiteShadowPatch){
                                    whiteShadowPatch.p2 = true;
                                    String imbuement = "freeze";
                                    LivingEntity livingEntity = (LivingEntity)entityPatch.getOriginal();
                                    TacticalImbuements.setWeaponImbuement(livingEntity.m_9236_(),livingEntity.m_21205_(),imbuement,2000);
                                }
                                getPatch(entityPatch).move_to_next_stage2 = true;
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),60);
                                // Four BATTOJUTSU_DASH copies stand 2 ahead along the corrected
                                // yaw. The first appears now at sideways 3, the second at stamp
                                // 0.3 at sideways -3, and two more at stamp 1.1 at ±4.5. With yaw
                                // 0 they sit at z + 2 and at x - 3, x + 3, x - 4.5 and x + 4.5.
                                createEntity(entityPatch,2.0,0.0,3.0,AnimationsX.BATTOJUTSU_DASH,0.0f);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.ELEVATE_SWORD).setConvertTime(0.3f).setSpeed(1.0f).setStaminaCost(0.0f)
                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3f,(patch -> {
                                            createEntity(entityPatch,2.0,0.0,-3.0,AnimationsX.BATTOJUTSU_DASH,0.0f);
                                        })),LivingEntityPatchEvent.createTimeStampedEvent(1.1f,(patch -> {
                                            createEntity(entityPatch,2.0,0.0,4.5,AnimationsX.BATTOJUTSU_DASH,0.0f);
                                            createEntity(entityPatch,2.0,0.0,-4.5,AnimationsX.BATTOJUTSU_DASH,0.0f);

                                        })),LivingEntityPatchEvent.createTimeStampedEvent(1.2f,(patch -> {

                                            // At stamp 1.2, right after the last two copies, the
                                            // boss switches to the hold pose.
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0f);
                                        }))});
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);

                            }
                        }))
                        .custom(entityPatch -> {
                            // Consumes move_to_next_stage, which the nineteenth series set, so
                            // this stage plays once per trigger.
                            if (((WhiteShadowPatch) entityPatch).move_to_next_stage) {
                                getPatch(entityPatch).move_to_next_stage = false;
                                return true;
                            }
                            return false;
                        })
                )

        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(60000000.0F).looping(false).cooldown(50).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // Twenty-first series, allowed by move_to_next_stage2: it sets
                                // move_to_next_stage3, grants StunImmunity with 30 and steps
                                // forward with YAMATO_STEP_F.
                                getPatch(entityPatch).move_to_next_stage3 = true;
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .custom(entityPatch -> {
                            if (((WhiteShadowPatch) entityPatch).move_to_next_stage2) {
                                getPatch(entityPatch).move_to_next_stage2 = false;
                                return true;
                            }
                            return false;
                        })
                )

        )

        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(60000000.0F).looping(false).cooldown(50).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // Twenty-second series, allowed by move_to_next_stage3: BATTOJUTSU
                                // from convert time 0.2 at speed 0.9, whose block forces
                                // PARRY_BREAK2 on a player. The four stage series run in order
                                // nineteen, twenty, twenty-one, twenty-two because each sets the
                                // flag that the next one consumes.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BATTOJUTSU).setConvertTime(0.2f).setSpeed(0.9f).setStaminaCost(0.0f).addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                    if(target instanceof Player player){
                                        PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0.0f);
                                    }
                                })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);

                            }
                        }))
                        .custom(entityPatch -> {
                            // Consumes move_to_next_stage3, which ends the stage-change chain.
                            if (((WhiteShadowPatch) entityPatch).move_to_next_stage3) {
                                ((WhiteShadowPatch) entityPatch).move_to_next_stage3 = false;
                                return true;
                            }
                            return false;
                        })
                )

        )
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                .weight(50.0f).looping(false).cooldown(1000).canBeInterrupted(false)
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            // Last series: weight 50, cooldown 1000. Two AUTO hits needing phase 1
                            // and p2, a back step, BATTOJUTSU from convert time -0.2, a forward
                            // step, then four AUTO hits at double speed, the later steps needing
                            // only phase 1. Each opening hit clears the attack tick and grants
                            // StunImmunity with 20.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)(entityPatch.getOriginal())),20);
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1).setConvertTime(0.15f).setSpeed(0.9f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1) && ((WhiteShadowPatch)entityPatch).p2){
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),20);
                                setAttackTick(entityPatch);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.15f).setSpeed(0.9f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,4.0)
                        .custom(entityPatch -> {
                            if(isPhase(entityPatch,1) && ((WhiteShadowPatch)entityPatch).p2){
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),30);
                                // The back step grants StunImmunity with 30 and allows the target
                                // up to 5 away.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.StunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                Buff.SinStunImmunity(((LivingEntity)entityPatch.getOriginal()),40);
                                // BATTOJUTSU grants both immunities with 40 and reaches up to 10.
                                // Its block clears next and hits a player with
                                // EFN_GUARD_ACTIVE_HIT3.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BATTOJUTSU).setConvertTime(-0.2f).setSpeed(0.8f).setStaminaCost(0.0f)
                                        .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,((blockedPatch, target) -> {
                                            setNext(entityPatch,false);
                                            if(target instanceof Player player){
                                                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
                                            }
                                        })));
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // The forward step has no immunity grant and allows up to 10,
                                // closing in before the fast hits.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,10.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )


                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                // From here on there are four hits at speed 2.0 from convert time
                                // 0.0, alternating AUTO1 and AUTO2 within 5, each requiring phase
                                // 1.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1).setConvertTime(0.0f).setSpeed(2.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.0f).setSpeed(2.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1).setConvertTime(0.0f).setSpeed(2.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )
                .nextBehavior(new AdvancedBehaviorBuilder()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior((entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2).setConvertTime(0.0f).setSpeed(2.0f).setStaminaCost(0.0f);
                                iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
                            }
                        }))
                        .withinDistance(0.0,5.0)
                        .custom(entityPatch -> {
                            if (isPhase(entityPatch, 1)) {
                                return true;
                            }
                            return false;
                        })
                )

        );


}
