package com.midevo.littlesun.entity.ai.golden_flame;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.cataclysm.IgnisFireball.IgnisFireball;
import com.midevo.littlesun.skill.weapon_passive.SwordIntent;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNMurasamaAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds no instance state of its own; every flag, counter and stamina value the lambdas touch
 * lives on the boss's GoldenFlamePatch, so one static builder can drive several bosses, each with
 * its own fight state.
 */
public class GoldenFlameAI {
    /**
     * Telegraphs an attack: plays the DANGER sound at the boss's block position with volume 10 and
     * pitch 1, then sends one particle of the given type at every player found near the boss.
     * Callers choose the particle per move (DANGER, DANGER_RED, DANGER_BLUE, DANGER_BLACK), so the
     * same warning path serves several attacks with different colours.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType spawnParticle) {
        // Both conditions must hold: the negated level flag and the ServerLevel pattern; the
        // pattern also binds serverWorld, which the particle call below needs because that method
        // is called on the ServerLevel type.
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_()  instanceof ServerLevel serverWorld) {
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0f, 1.0f);
            // Players are searched in a box built from the boss's own bounds with the value 20.0,
            // the only range control in this method; changing that number widens or narrows who
            // sees the warning.
            AABB AABB = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            // The lambda keeps only players passing both per-player checks; an empty list just
            // means no particles are sent, while the sound above has already played.
            List<Player> targets = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, AABB, e -> !e.m_5833_() && e.m_6084_());
            for (Player entityIterator : targets) {
                // Count 1 with zero spread and zero speed places exactly one particle on each
                // player's coordinates instead of a scattered cloud.
                serverWorld.m_8767_(spawnParticle, entityIterator.m_20185_(), entityIterator.m_20186_(), entityIterator.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

    }
    /**
     * Plays the stagger burst used when the boss's stamina runs out: a loud sound, two particle
     * bursts at mid-body, then two particlestorm commands run through the server's command
     * dispatcher at a point near the boss. Every path that calls it also refills stamina, stuns
     * the boss and sets regen_stamina right after.
     */
    private static void lizi(LivingEntityPatch entityPatch) {
        LivingEntity boss = (LivingEntity) entityPatch.getOriginal();
        // Without a server there is no command dispatcher for the two commands below, so the
        // method returns before anything, even the sound, is played.
        if (boss.m_9236_().m_7654_() == null) return;

        // 播放音效
        boss.m_9236_().m_6263_((Player)null, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                MideVoSoundInit.PARRY_BREAK_BOSS.get(), boss.m_5720_(), 4.0F, 1.1F);
        // Particles are sent only on a ServerLevel; the commands further down run regardless once
        // the server check above passed.
        if (boss.m_9236_() instanceof ServerLevel serverWorld) {
            // 播放粒子效果
            double x = boss.m_20185_();
            // The burst height is half the entity's height above its base, e.g. a boss 3 blocks
            // tall gets its burst 1.5 above its y.
            double y = boss.m_20186_() + boss.m_20206_() / 2.0;
            double z = boss.m_20189_();
            // 100 flame particles with spread 0.3, 0.4, 0.3 and speed 1.0 form a dense fast burst;
            // the next call adds 15 of a vanilla type with a slightly wider 0.4, 0.5, 0.4 spread
            // and half the speed.
            serverWorld.m_8767_(MideVoParticle.COLOR_FLAME_INCINATOR.get(), x, y, z, 100, 0.3, 0.4, 0.3, 1.0);
            serverWorld.m_8767_(ParticleTypes.f_123755_, x, y, z, 15, 0.4, 0.5, 0.4, 0.5);
        }


        // Base point for the command particles, taken from the boss with the argument 2.5F; the
        // two commands both use coordinates derived from it.
        Vec3 spawnPos = boss.m_20299_(2.5F);

        // distance is 0, so the cosine and sine terms below add nothing and x and z equal the base
        // point; a positive value would push the point along the angle rad.
        double distance = 0;
        // Adding 90 degrees to the patch yaw turns it into the angle whose cosine and sine give
        // the x and z parts of the facing direction, the same correction addFieryDagger uses.
        float rad = (float) Math.toRadians(entityPatch.getYRot() + 90);           // Y/X 弧度

        double x = spawnPos.f_82479_ + Math.cos(rad) * distance;
        double z = spawnPos.f_82481_ + Math.sin(rad) * distance;
        // The effect point sits 0.5 above the base point; x and z stay as computed above.
        double y = spawnPos.f_82480_ + 0.5;  // 稍微抬高

        // 生成粒子 - 使用具体的spawn命令
        String spawnCommandForm = String.format(Locale.ROOT,
                "particlestorm add midevo:excalibur_ultimate_12 %.2f %.2f %.2f",
                x, y, z);



        // The command source is derived from the boss through the call chain shown; Locale.ROOT
        // above keeps %.2f printing a dot, since a locale that prints a comma would produce
        // coordinates the command cannot read.
        boss.m_9236_().m_7654_().m_129892_().m_230957_(
                boss.m_20203_().m_81325_(4).m_81324_(),
                spawnCommandForm
        );

        // The same x, y and z are reused for the second effect id, so both effects appear at one
        // spot; the string variable is simply overwritten.
        spawnCommandForm = String.format(Locale.ROOT,
                "particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
                x, y, z);


        // 执行spawn命令
        boss.m_9236_().m_7654_().m_129892_().m_230957_(
                boss.m_20203_().m_81325_(4).m_81324_(),
                spawnCommandForm
        );

    }

    /**
     * Every flag helper and lambda goes through this cast, so a patch that is not a
     * GoldenFlamePatch throws ClassCastException at the first predicate or behavior that touches a
     * flag.
     */
    private static GoldenFlamePatch getPatch(LivingEntityPatch entityPatch) {
        return (GoldenFlamePatch) entityPatch;
    }

    private static void setPhase(LivingEntityPatch entityPatch, int newPhase) {
        getPatch(entityPatch).setPhase(newPhase);
    }

    private static int getPhase(LivingEntityPatch entityPatch) {
        return getPatch(entityPatch).getPhase();
    }

    /**
     * True when the boss carries GOLDEN_IGNIS at any amplifier; getBuffLevel relies on it so the
     * effect instance is only read when present.
     */
    private static boolean hasBuff(LivingEntityPatch entityPatch) {
        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
        return pNPC.m_21023_(MideVoModMobEffects.GOLDEN_IGNIS.get());
    }

    /**
     * Reads the p2 field directly; most predicates below split first-phase and second-phase series
     * on this value, and it is set true in the phase-transition series.
     */
    private static boolean isP2(LivingEntityPatch entityPatch){
        return getPatch(entityPatch).p2;
    }

    /**
     * Turns the effect's zero-based amplifier into a one-based level: amplifier 0 gives 1,
     * amplifier 3 gives 4, and no effect gives 0, so callers can add one to get the next level.
     */
    private static int getBuffLevel(LivingEntityPatch entityPatch) {
        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
        if (hasBuff(entityPatch)) {
            // The effect lookup is dereferenced only after hasBuff returned true, so an absent
            // effect never reaches the amplifier call.
            return pNPC.m_21124_(MideVoModMobEffects.GOLDEN_IGNIS.get()).m_19564_() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of getBuffLevel: level 1 stores amplifier 0 and level 4 stores amplifier 3, with
     * duration 10000000 and both trailing flags false. Callers pass getBuffLevel plus one, so with
     * no effect the boss gets level 1 and from level 3 it goes to level 4.
     */
    private static void addBuff(LivingEntityPatch entityPatch, int level) {
        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
        pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, level - 1, false, false));
    }

    /**
     * Makes the boss hurt itself for 4 percent of its maximum health, with the parrying player
     * recorded as the attacker, e.g. a 600-health boss takes 24. Called from the parry-break
     * branches as the price of each successful break.
     */
    private static void hurt_(LivingEntityPatch NPCentityPatch, Player player) {
        // The player is both the direct and the causing entity, and the player's position is
        // passed as the source point of the damage.
        EpicFightDamageSource epicFightDamageSource = new EpicFightDamageSource(
                player.m_9236_().m_269111_().m_269333_(player).m_269150_(), (Entity) player, (Entity) player, player.m_20182_()
        );
        // StunType.NONE and an impact of 0 mean this self-damage does not add an Epic Fight
        // stagger on top of the reactions the callers play themselves.
        epicFightDamageSource.setStunType(StunType.NONE);
        epicFightDamageSource.setBasicAttack(true);
        epicFightDamageSource.setBaseImpact(0.0F);
        // Armour negation 100 is set so the boss's armour does not soften this percentage-based
        // hit; all settings are applied before the damage call reads them.
        epicFightDamageSource.setBaseArmorNegation(100.0F);

        float maxHealth = ((LivingEntity) NPCentityPatch.getOriginal()).m_21233_(); // 获取最大生命值
        float damagePercentage = 0.04f;

        // The amount is maxHealth times damagePercentage, so it scales with the boss's health pool
        // rather than with the player's weapon.
        NPCentityPatch.getOriginal().m_6469_(epicFightDamageSource, maxHealth * damagePercentage);
    }


    /**
     * Summons 16 fiery daggers on a ring of radius 7 centred 1.5 blocks behind the boss and about
     * 7 above it, each aimed at the current target; with no target nothing is spawned. Lifetimes
     * grow by 3 per dagger around the ring, from 10 for the first to 55 for the sixteenth, so the
     * later daggers on the ring are given longer times.
     */
    private static void addFieryDagger(LivingEntityPatch entityPatch) {
        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
        LivingEntity pLivingEntity = entityPatch.getTarget();
        if (pLivingEntity != null) {
            // The yaw is read from the patch, not the entity, so the ring follows the rotation
            // Epic Fight uses for the boss's body.
            float epicYRot = entityPatch.getYRot();

            // In Minecraft yaw 0 faces +z, and cos(yaw + 90) and sin(yaw + 90) give that facing as
            // x and z parts, so the distances below are measured along the boss's facing.
            float correctedYRot = epicYRot + 90.0f;

            float rad = (float) Math.toRadians(correctedYRot);           // Y/X 弧度
            float rad2 = (float) Math.toRadians(0);           // Y/X 弧度

            // Base position of the boss; the centre and every dagger height are offset from it.
            Vec3 pos = pNPC.m_20182_();

            //生成火焰匕首圆形轨迹，中心点为自身后方1.5格处，高度+7格，半径7格，间隔3tick/个
            double behindDistance = -1.5;
            // With a negative distance the centre moves backwards: at yaw 0, rad is 90 degrees,
            // cos 0 and sin 1, so the centre keeps x and lands 1.5 lower in z.
            double centerX = pos.f_82479_ + Math.cos(rad) * behindDistance;
            double centerZ = pos.f_82481_ + Math.sin(rad) * behindDistance;
            double centerY = pos.f_82480_ + 7; // 自身高度基础上+7格

            double radius = 7; // 圆形轨迹半径
            int totalDaggers = 16; // 总匕首数量
            int intervalTicks = 3; // 生成间隔3tick
            int lifetimeTicks = 10; // 匕首基础生存时间
            // 生成圆形轨迹的匕首

            for (int i = 0; i < totalDaggers; i++) {
                // The angle steps by 2π/16, 22.5 degrees per dagger: i = 4 gives π/2 and i = 8
                // gives π.
                double angle = (double) i / totalDaggers * 2 * Math.PI; // 计算每个匕首在圆形轨迹上的角度
                // Adding π flips the ring's start to point away from the facing, so dagger 0
                // appears 7 further behind the already-backed centre.
                double rotationRad = rad + Math.PI; // yRot弧度旋转180度（翻转方向）
                // x2 and z2 place the dagger on the ring; with yaw 0 and i = 0 the direction is
                // (0, -1), giving x unchanged and z lowered by 1.5 plus 7, 8.5 behind the boss.
                double x2 =  centerX + radius * Math.cos(rotationRad + angle);  // 根据角度和旋转后的yRot计算X坐标
                double z2 =  centerZ + radius * Math.sin(rotationRad + angle);  // 根据角度和旋转后的yRot计算Z坐标
                // Height wobbles with sin(angle): i = 4 sits at 8 above the base, i = 12 at 6, the
                // rest between, so the ring is tilted around the 7-block line.
                double y2 =  pos.f_82480_ + 7 + Math.sin(angle) * 1;  // 匕首出现的大概高度
                // The trailing arguments are 10, the growing lifetime and 2.0, passed unchanged;
                // dagger 5, for example, gets 10 + 5 × 3 = 25.
                SwordIntent.newFieryDagger(pNPC, pLivingEntity, x2, y2, z2, 10, lifetimeTicks + i * intervalTicks, 2.0);
            }


        }
    }


    /**
     * Weights set priority among eligible series: the opener and dagger ring use 100000000, the
     * guillotine and thornwheel follow-ups 10000000, the a6 and post-parry series 100000, the two
     * waits 20000 and ordinary attacks 100, so an armed follow-up almost always beats a plain
     * attack whenever its predicate passes.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> GREATSWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            //初始化
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000000.0F)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // init is set before the capability check, so it becomes true even for a
                        // patch that is not an IAdvancedCapability.
                        getPatch(entityPatch).init = true;
                        // IAdvancedCapability supplies actStrafing and actAnimationMotion; without
                        // it, the movement part of each behavior below is skipped while the flag
                        // changes still happen.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                            // start_battle is cleared here as well as in the predicate, so it
                            // stays false however the series was entered.
                            getPatch(entityPatch).start_battle = false;
                            // Stun immunity is renewed at the start of almost every behavior in
                            // this builder with 1000000, keeping the boss from being staggered
                            // between series; the teleport step uses 10000000.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            // A 2-unit strafe with no forward or sideways component, the standing
                            // wait reused by many series below.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).custom((entityPatch) -> {
                        // Fires once per setting of start_battle: the predicate clears the flag
                        // when it returns true, so the next evaluation sees false.
                        if (getPatch(entityPatch).start_battle) {
                            getPatch(entityPatch).start_battle = false;
                            return  true;
                        }
                        return false;
                    }))
            )

            //dagger01 ：生成圆形围绕不动的匕首
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000000.0F)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // First step of the dagger-ring series, a still strafe that holds the boss
                        // before the teleport step.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                            }
                        }).custom((entityPatch) -> {
                        // Opens only in phase one after a stamina knockdown has set regen_stamina;
                        // this check leaves the flag in place and the next step's predicate
                        // consumes it.
                        if (!isP2(entityPatch) && getPatch(entityPatch).regen_stamina) {
                        return true;
                        }
                        return false;
                       }))

                    //boss回到中心位置
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // This step renews stun immunity with 10000000, ten times the value used
                        // elsewhere, before the long charge.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 10000000);

                        //地狱火 - 原位置
                        if(((PathfinderMob)entityPatch.getOriginal()).m_9236_() instanceof ServerLevel)
                        {
                            // The cast is safe because the enclosing test just confirmed the level
                            // is a ServerLevel.
                            ServerLevel pLevel = (ServerLevel)((PathfinderMob)entityPatch.getOriginal()).m_9236_();
                            Vec3 pos = ((PathfinderMob)entityPatch.getOriginal()).m_146892_();
                            // 200 fire particles, spread 2.0 on each axis and speed 0.1, are sent
                            // one block above the reference point.
                            pLevel.m_8767_((SimpleParticleType) ParticleRegistry.FIRE_PARTICLE.get(),
                                    pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,200,2.0, 2.0, 2.0, 0.1);

                            //声音
                            LivingEntity pPlayerInstance = (LivingEntity) entityPatch.getOriginal();
                            // The sound plays at the boss's position with volume 2 and pitch 1
                            // under the player sound source.
                            pPlayerInstance.m_9236_().m_6263_((Player)null, pPlayerInstance.m_20185_(), pPlayerInstance.m_20186_(), pPlayerInstance.m_20189_(), SoundEvents.f_11874_,
                                    SoundSource.PLAYERS, 2.0F, 1.0F);
                        }
                        //boss传送位置中心
                        if(((PathfinderMob)entityPatch.getOriginal()).m_9236_().m_46472_().equals(DuelDimensions.THRONE_OF_ASH_LEVEL_KEY))
                        {
                            ((PathfinderMob)entityPatch.getOriginal()).m_6034_(349, 24, -166);
                        }
                        //地狱火 - 中心
                        if(((PathfinderMob)entityPatch.getOriginal()).m_9236_() instanceof ServerLevel)
                        {
                            // The second burst always uses the fixed point 349, 25, -166, one
                            // block above the teleport target, while its sound below follows the
                            // boss's current position.
                            ServerLevel pLevel = (ServerLevel)((PathfinderMob)entityPatch.getOriginal()).m_9236_();
                            // pos is read here but the particle call uses the fixed coordinates
                            // instead.
                            Vec3 pos = ((PathfinderMob)entityPatch.getOriginal()).m_146892_();
                            pLevel.m_8767_((SimpleParticleType) ParticleRegistry.FIRE_PARTICLE.get(),
                                    349, 25, -166,200,2.0, 2.0, 2.0, 0.1);

                            //声音
                            LivingEntity pPlayerInstance = (LivingEntity) entityPatch.getOriginal();
                            // Played at the boss's position, which after a teleport in the arena
                            // dimension is the arena centre.
                            pPlayerInstance.m_9236_().m_6263_((Player)null, pPlayerInstance.m_20185_(), pPlayerInstance.m_20186_(), pPlayerInstance.m_20189_(), SoundEvents.f_11874_,
                                    SoundSource.PLAYERS, 2.0F, 1.0F);
                        }

                        //蓄力
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            LivingEntity pNPC = (LivingEntity)entityPatch.getOriginal();
                            // Damage resistance with 300 and 9 covers the whole charge; the
                            // lighter charges elsewhere use 30 and 4.
                            Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 300, 9);
                            // Timeline of the charge: daggers at 1.5, GOLDEN_IGNIS from amplifier
                            // 6 at 3.6 stepping down to 0 at 7.0, a second dagger ring at 4.0, the
                            // fireball ring at 5.2, removal at 8.0 and a black warning at 10.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.THE_INCINERATOR_FIST2)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.5F,(pPatch) -> {addFieryDagger(entityPatch);}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(3.6F,(pPatch) -> {
                                                // Remove-then-add is used at every step because
                                                // vanilla keeps an existing stronger instance when a
                                                // weaker one is added; removing first lets the lower
                                                // amplifier take hold.
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                // Amplifier 6 reads as level 7 through getBuffLevel,
                                                // the top of this countdown, whatever level the
                                                // parries had built.
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 6, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(4.0F,(pPatch) -> {addFieryDagger(entityPatch);
                                                // At 4.0 the second dagger ring fires in the same
                                                // event that lowers the effect.
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                // Amplifier 5, level 6 through getBuffLevel; each
                                                // later stamp lowers it by one more.
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 5, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(4.4F,(pPatch) -> {
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                // Amplifier 4, level 5.
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 4, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(4.8F,(pPatch) -> {
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                // Amplifier 3, level 4.
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 3, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(5.2F,(pPatch) -> {
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                // Amplifier 2, level 3, set in the same event as the
                                                // fireball ring below.
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 2, false, false));
                                                // The target is read again at this moment, so a
                                                // target lost during the charge means no fireballs
                                                // are made.
                                                LivingEntity pLivingEntity = entityPatch.getTarget();
                                                if (pLivingEntity != null) {
                                                    // 客户端不生成火球
                                                    boolean bossDimensionError = ((PathfinderMob)entityPatch.getOriginal()).m_9236_().m_5776_();
                                                    // When the level flag is true the lambda returns
                                                    // here, skipping the whole ring; the animation
                                                    // itself and the later stamps carry on.
                                                    if (bossDimensionError)
                                                        return ;

                                                    // Eight fireballs at 45-degree steps on a circle of
                                                    // radius 6.5 above the boss's head.
                                                    int fireballCount = 8;
                                                    double radius = 6.5;
                                                    double height = 3.5;

                                                    // 围绕自身生成8个, 半径为6.5, 高度为3.5
                                                    for (int i = 0; i < fireballCount; i++) {
                                                        // i = 1 gives π/4, an offset of about 4.60 in x and
                                                        // 4.60 in z; i = 2 gives π/2, offset 0 in x and 6.5
                                                        // in z.
                                                        double angle = 2 * Math.PI * i / fireballCount;
                                                        double offsetX = Math.cos(angle) * radius;
                                                        double offsetZ = Math.sin(angle) * radius;

                                                        double spawnX = pNPC.m_20185_() + offsetX;
                                                        // Spawn height is base y plus entity height plus
                                                        // 3.5, e.g. a 3-block-tall boss gets its ring at y +
                                                        // 6.5.
                                                        double spawnY = pNPC.m_20186_() + pNPC.m_20206_() + height;
                                                        double spawnZ = pNPC.m_20189_() + offsetZ;

                                                        // 创建火球
                                                        IgnisFireball ignisFireball = new IgnisFireball(pNPC.m_9236_(), (LivingEntity) entityPatch.getOriginal(), spawnX, spawnY, spawnZ, entityPatch.getTarget());

                                                        // A new Random per fireball, so each one draws its
                                                        // own value.
                                                        Random random = new Random();
                                                        // nextInt(8) gives 0 to 7, so randomNumber is 1 to
                                                        // 8.
                                                        int randomNumber = random.nextInt(8) + 1; // 生成1到8之间的数字
                                                        // setUp receives a multiple of 8 between 8 and 64;
                                                        // randomNumber 3 gives 24, so the eight fireballs
                                                        // get differing values.
                                                        ignisFireball.setUp(0 +randomNumber * 8);

                                                        ((PathfinderMob)entityPatch.getOriginal()).m_9236_().m_7967_(ignisFireball);
                                                    }
                                                }

                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(6.6F,(pPatch) -> {
                                                // Amplifier 1, level 2.
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 1, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(7.0F,(pPatch) -> {
                                                // Amplifier 0, level 1, the last step before
                                                // removal.
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                                pNPC.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS.get(), 10000000, 0, false, false));
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(8.0F,(pPatch) -> {
                                                // At 8.0 the effect is removed outright, so
                                                // getBuffLevel reads 0 and the next successful parry
                                                // break starts again at level 1.
                                                pNPC.m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(10.0F,(pPatch) -> {
                                                //地狱火
                                                danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                            })
                                    );
                            // Plays the motion set through the capability; the
                            // SPPlayAnimationAndSetTarget constructor is handed over as the packet
                            // factory used for the animation.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // Consumes regen_stamina, so the teleport and charge run once per
                        // knockdown; a later knockdown sets it again.
                        if (!isP2(entityPatch) && getPatch(entityPatch).regen_stamina) {
                            getPatch(entityPatch).regen_stamina = false;
                            return  true;
                        }
                        return false;
                    }))

                    //等待 并追击玩家
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Holding strafe between the charge and the air slash.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }))

                    //追击玩家..
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Closing step of the dagger series: an air slash at the target.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // The two blocked handlers split on their boolean: the true one forces
                            // PARRY_BREAK2 on a player, the false one applies a 1F NEUTRALIZE
                            // stun.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch((Player) target);
                                            // The player is put into PARRY_BREAK2 through their
                                            // own patch with no transition time.
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0F);
                                        }
                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player playerTarget = (Player) target;

                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            // The stun is applied only when the player actually
                                            // has an Epic Fight patch.
                                            if (playerPatch != null) {
                                                // 使玩家脆弱
                                                playerPatch.applyStun(StunType.NEUTRALIZE, 1F);
                                            }
                                        }
                                    }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
            )


            // 待机
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(20000.0F)
                    .cooldown(1)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Random strafing wait, entered when a parry break left the boss standing.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            Random random = new Random();
                            // Direction is a coin flip: a roll of 1 to 50 gives clockwise +0.25,
                            // 51 to 100 gives -0.25.
                            int rawnumber = random.nextInt(100) + 1;
                            if(rawnumber <= 50)
                                rawnumber = 1;
                            else
                                rawnumber = -1;
                            // 30 units with inaction 30 and a 0.05 forward drift, a much longer
                            // circling wait than the 2-unit holds used elsewhere.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                    .setInactionTime(30)
                                    .setForwardDirection(0.05F)
                                    .setClockwise(rawnumber*0.25F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // standby is set by parry-break branches that did not knock the boss down;
                        // clearing it here makes the circling run once per such break, and
                        // withinDistance also needs the target within 15.
                        if (getPatch(entityPatch).standby) {
                            getPatch(entityPatch).standby = false;
                            return  true;
                        }
                        return false;
                    }))
            )

            // 等待第二次攻击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(20000.0F)
                    .cooldown(1)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Short drifting strafe with 0.05 forward and 0.05 clockwise, used as a
                        // pause after a parried air slash or red-sun slash.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.05F)
                                    .setClockwise(0.05F);
                            iac.actStrafing(wanderMotionSet);


                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // standby2 comes from parried slashes; consuming it raises
                        // gather_strength, which closes the four plain combo series until a
                        // gathering step clears it again.
                        if (getPatch(entityPatch).standby2) {
                            getPatch(entityPatch).standby2 = false;
                            getPatch(entityPatch).gather_strength = true;
                            return  true;
                        }
                        return false;
                    }))
            )

            //auto2 1p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100)
                            .cooldown(25)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Opening swing of a two-hit combo; a blocked hit here only raises
                        // suffer_parrying_times, the break roll happens on the second hit.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 0.8 with convert time 0.15 makes this opener slower than the
                            // follow-up hit at 0.9.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                    .setConvertTime(0.15F)
                                    .setSpeed(0.8F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.6F,(pPatch) -> {
                                                // At 0.6 the hold-longsword pose is played over the
                                                // attack, replacing it from that point.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                            .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player player = (Player) target;
                                            // The counter rises by one per blocked hit and is
                                            // reset only when a break roll succeeds.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                        }
                                    }));
                            // Starts the motion; the blocked events above fire only while this
                            // animation runs.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Needs phase one, no gather_strength and, through withinDistance, a
                        // target within 5.
                        if (!isP2(entityPatch) && !getPatch(entityPatch).gather_strength) {
                            return  true;
                        }
                        return false;
                    }))

                    //伺机落击
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                                // Second hit of the combo, where blocked hits roll for a parry
                                // break.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                            {
                                // GREATSWORD_AUTO2 at 0.9 with a hold pose at 1.0.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                        .setConvertTime(0.1F)
                                        .setSpeed(0.9F)
                                        .setStaminaCost(0.0F)
                                        .addTimeStampedEvents(
                                                LivingEntityPatchEvent.createTimeStampedEvent(1.0F,(pPatch) -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                })
                                        )
                                        .addBlockedEvents(
                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                    if (target instanceof Player) {
                                                        Player player = (Player) target;
                                                        // The increment comes before the roll, so the very
                                                        // first counted block already has a 10 percent
                                                        // chance.
                                                        getPatch(entityPatch).suffer_parrying_times ++;
                                                        // 概率使用
                                                        Random random = new Random();
                                                        // rawnumber is 1 to 100 inclusive, so the comparison
                                                        // below is a percentage test.
                                                        int rawnumber = random.nextInt(100) + 1;
                                                        // Chance is suffer_parrying_times × 10 percent: 1
                                                        // block gives 10, 4 give 40, and from 10 blocks on
                                                        // every roll passes.
                                                        if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 10)
                                                        {
                                                            //把buff等级+1
                                                            addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                            // The boss itself plays the parry-break reaction,
                                                            // interrupting its swing.
                                                            entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                            // Reset so the next break starts again at 10
                                                            // percent.
                                                            getPatch(entityPatch).suffer_parrying_times = 0;
                                                            GoldenFlamePatch patch = getPatch(entityPatch);
                                                            // Stamina drops by a sixth of 100 but not below 0.1:
                                                            // from 100 it goes 83.33, 66.67, 50, 33.33, 16.67,
                                                            // and the sixth break lands on the 0.1 floor.
                                                            patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                            //自身受伤
                                                            hurt_(entityPatch, player);
                                                            // 0.11 sits just above the 0.1 floor, so the test
                                                            // catches the clamped value whatever rounding the
                                                            // float subtraction leaves.
                                                            if(patch.getStamina() <= 0.11F)
                                                            {
                                                                // Knockdown branch: burst effects, stamina back to
                                                                // 100, a 10F KNOCKDOWN stun, REND for 100 at
                                                                // amplifier 9, and regen_stamina, which arms the
                                                                // dagger-ring series.
                                                                lizi(entityPatch);
                                                                // Refilled straight away, so the next knockdown
                                                                // again needs six successful breaks from 100.
                                                                getPatch(entityPatch).setStamina(100F);
                                                                entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                                ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                                // Only this flag links the knockdown to the dagger
                                                                // series; without it that series never opens.
                                                                getPatch(entityPatch).regen_stamina = true;
                                                            }
                                                            else
                                                                //自由移动
                                                                getPatch(entityPatch).standby = true;
                                                        }
                                                    }
                                                })
                                        );
                                // Launches the second hit; the break logic above lives entirely in
                                // its blocked handler.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                    })
                    )

            )

            //auto2 2p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second first-phase combo: AUTO3 then AUTO4, counting blocks on the first
                        // hit.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Same pacing as the first combo's opener: convert 0.15, speed 0.8,
                            // hold pose at 0.6.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO3)
                                    .setConvertTime(0.15F)
                                    .setSpeed(0.8F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.6F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player player = (Player) target;
                                            // Count only, no roll on this hit.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                        }
                                    }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Same gate as the other plain combos: phase one and no gather_strength,
                        // within 5.
                        if (!isP2(entityPatch) && !getPatch(entityPatch).gather_strength) {
                            return  true;
                        }
                        return false;
                    }))

                    //伺机落击
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO4 at 0.9 with a hold pose at 1.1, slightly later than the first
                            // combo's follow-up.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.9F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.1F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(
                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (target instanceof Player) {
                                                    Player player = (Player) target;
                                                    // The increment before the roll again makes the
                                                    // first block worth 10 percent.
                                                    getPatch(entityPatch).suffer_parrying_times ++;
                                                    // 概率使用
                                                    Random random = new Random();
                                                    int rawnumber = random.nextInt(100) + 1;
                                                    // After 5 counted blocks the roll needs 50 or less,
                                                    // so half of such rolls pass.
                                                    if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 10)
                                                    {
                                                        //把buff等级+1
                                                        addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                        getPatch(entityPatch).suffer_parrying_times = 0;
                                                        GoldenFlamePatch patch = getPatch(entityPatch);
                                                        // The same one-sixth deduction with the 0.1 floor as
                                                        // in the first combo.
                                                        patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                        //自身受伤
                                                        hurt_(entityPatch, player);
                                                        // Six successful breaks from full stamina reach this
                                                        // knockdown branch.
                                                        if(patch.getStamina() <= 0.11F)
                                                        {
                                                            lizi(entityPatch);
                                                            getPatch(entityPatch).setStamina(100F);
                                                            entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                            // Arms the dagger series after the knockdown.
                                                            getPatch(entityPatch).regen_stamina = true;
                                                        }
                                                        else
                                                            //自由移动
                                                            getPatch(entityPatch).standby = true;
                                                    }
                                                }
                                            })
                                    );
                            // Starts AUTO4 with the break handler attached.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    )

            )

            //auto3
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third plain combo: AUTO2 at 0.75 speed, then AUTO5.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Reuses AUTO2 with a slower 0.75 speed and the hold pose at 0.9
                            // instead of 1.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.75F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.9F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player player = (Player) target;
                                            // Count only on the opener.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                        }
                                    }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Same phase-one, no-gather_strength gate within 5.
                        if (!isP2(entityPatch) && !getPatch(entityPatch).gather_strength) {
                            return  true;
                        }
                        return false;
                    }))

                    //伺机落击
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO5 at 0.85 with the hold pose at 1.1.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO5)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.85F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.1F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(
                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (target instanceof Player) {
                                                    Player player = (Player) target;
                                                    // Each blocked AUTO5 adds one before the
                                                    // 10-percent-per-block roll.
                                                    getPatch(entityPatch).suffer_parrying_times ++;
                                                    // 概率使用
                                                    Random random = new Random();
                                                    int rawnumber = random.nextInt(100) + 1;
                                                    // With 7 counted blocks any roll of 70 or less
                                                    // succeeds.
                                                    if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 10)
                                                    {
                                                        //把buff等级+1
                                                        addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                        getPatch(entityPatch).suffer_parrying_times = 0;
                                                        GoldenFlamePatch patch = getPatch(entityPatch);
                                                        // Stamina falls by 16.666666 with a floor of 0.1.
                                                        patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                        //自身受伤
                                                        hurt_(entityPatch, player);
                                                        // Only the clamped floor reaches this branch.
                                                        if(patch.getStamina() <= 0.11F)
                                                        {
                                                            lizi(entityPatch);
                                                            getPatch(entityPatch).setStamina(100F);
                                                            entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                            // Knockdown arms regen_stamina for the dagger
                                                            // series.
                                                            getPatch(entityPatch).regen_stamina = true;
                                                        }
                                                        else
                                                            //自由移动
                                                            getPatch(entityPatch).standby = true;
                                                    }
                                                }
                                            })
                                    );
                            // Starts AUTO5 with the break handler.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    )

            )

            //auto4 1p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Fourth plain combo: AUTO4 then AUTO1, with a tighter 4.5 distance gate
                        // on the opener.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO4 at speed 0.75, hold pose at 1.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.75F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.0F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player player = (Player) target;
                                            // Count only on the opener.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                        }
                                    }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 4.5).custom((entityPatch) -> {
                        // Phase one, no gather_strength, target within 4.5.
                        if (!isP2(entityPatch) && !getPatch(entityPatch).gather_strength) {
                            return  true;
                        }
                        return false;
                    }))

                    //伺机落击
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO1 at speed 0.9, hold pose at 1.0, as the break-rolling second
                            // hit.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.9F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.0F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(
                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (target instanceof Player) {
                                                    Player player = (Player) target;
                                                    // Raises the counter the roll below reads.
                                                    getPatch(entityPatch).suffer_parrying_times ++;
                                                    // 概率使用
                                                    Random random = new Random();
                                                    int rawnumber = random.nextInt(100) + 1;
                                                    // Ten percent per counted block, capped by the 1 to
                                                    // 100 roll.
                                                    if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 10)
                                                    {
                                                        //把buff等级+1
                                                        addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                        getPatch(entityPatch).suffer_parrying_times = 0;
                                                        GoldenFlamePatch patch = getPatch(entityPatch);
                                                        // One sixth off, floor 0.1.
                                                        patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                        //自身受伤
                                                        hurt_(entityPatch, player);
                                                        // Six successes from 100 lead here.
                                                        if(patch.getStamina() <= 0.11F)
                                                        {
                                                            lizi(entityPatch);
                                                            getPatch(entityPatch).setStamina(100F);
                                                            entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                            // Opens the dagger series.
                                                            getPatch(entityPatch).regen_stamina = true;
                                                        }
                                                        else
                                                            //自由移动
                                                            getPatch(entityPatch).standby = true;
                                                    }
                                                }
                                            })
                                    );
                            // Starts AUTO1 with the break handler.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    )

            )


            //auto4 2p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    //移动
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(3).behavior((entityPatch) ->{
                        // Opening wait of a charge that picks the guillotine or thornwheel; this
                        // step uses hurt-resist level 3 instead of 2.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Phase-one check; it clears gather_strength whenever it passes, reopening
                        // the plain combos even if this series loses the weighted pick.
                        if (!isP2(entityPatch)) {
                            getPatch(entityPatch).gather_strength = false;
                            return  true;
                        }
                        return false;
                    }))

                    //蓄力
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Charge step with stun immunity renewed first.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Damage resistance 30 and 4, lighter than the 300 and 9 of the dagger
                        // charge.
                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Charging animation with convert 0.05, its outcome fixed at 1.4.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                    .setConvertTime(0.05F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.4F, (pPatch) -> {
                                        // A fresh roll from 1 to 100 decides the follow-up.
                                        Random random = new Random();
                                        int rawnumber2 = random.nextInt(100) + 1;
                                        // Both follow-up flags are cleared first, so exactly one
                                        // is true after this event.
                                        getPatch(entityPatch).the_guillotine = false; //断头台
                                        getPatch(entityPatch).thornwheel = false; //荆棘轮环

                                        // 1 to 50 arms the guillotine series, 51 to 100 the
                                        // thornwheel series, an even split.
                                        if (rawnumber2 <= 50)
                                            getPatch(entityPatch).the_guillotine = true;
                                        else
                                            getPatch(entityPatch).thornwheel = true;

                                        // The hold pose ends the charge at 1.4.
                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                    }))
                            ;
                            // Starts the charge.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Continues into the charge only in phase one, within 15.
                        if (!isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

            )

            //断头台
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Guillotine follow-up, armed by the charge.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // A block through the true handler puts the player into PARRY_BREAK3.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.THE_GUILLOTINE)
                                    .setConvertTime(0.2F)
                                    .setSpeed(0.8F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player playerTarget = (Player) target;

                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0F);
                                        }
                                    })
                                    )


                                    // 添加时间戳事件
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.75F,(pPatch) -> {
                                                // At 0.75 a roll from 1 to 100 decides whether the
                                                // swing is cut short.
                                                Random random = new Random();
                                                int rawnumber = random.nextInt(100) + 1;
                                                // Both flags are cleared first so old values from a
                                                // previous swing do not linger.
                                                getPatch(entityPatch).golden_flame_skill = false; //金色火焰
                                                getPatch(entityPatch).ng_greatsword_airslash = false; //气劈斩

                                                // 1 to 50 sets golden_flame_skill, arming the
                                                // flame-skill series, and cuts to the hold pose.
                                                if(rawnumber<=50) {
                                                    getPatch(entityPatch).golden_flame_skill = true;
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                }
                                            }),
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.9F,(pPatch) -> {
                                                        // When the swing reaches 0.9, ng_greatsword_airslash
                                                        // is set, arming the pursuit series.
                                                        getPatch(entityPatch).ng_greatsword_airslash = true;
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    }
                                            )
                                    );
                            // Starts the guillotine.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // Consumes the_guillotine, so one charge gives one guillotine.
                        if (!isP2(entityPatch) && getPatch(entityPatch).the_guillotine) {
                            getPatch(entityPatch).the_guillotine = false;
                            return  true;
                        }
                        return false;
                    }))

            )

            //荆棘轮环
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Thornwheel follow-up, armed by the charge.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // A block through the true handler plays EFN_GUARD_ACTIVE_HIT3 on the
                            // player.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.THORNWHEEL_AUTO3_MOB)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(
                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (target instanceof Player playerTarget) {

                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);

                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0F);
                                                }
                                            })); //格挡

                            // Starts the thornwheel.
                            iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);

                        }
                    }).custom((entityPatch) -> {
                        // Consumes thornwheel.
                        if (!isP2(entityPatch) && getPatch(entityPatch).thornwheel) {
                            getPatch(entityPatch).thornwheel = false;
                            return  true;
                        }
                        return false;
                    }))

                    //落月斩
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second step: a warned dash slash.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // DANGER particles go out before the dash starts.
                            danger(entityPatch, StarsParticleType.DANGER.get());
                            // Murasama dash with a slow 0.35 convert time and hold pose at 0.65.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
                                    .setConvertTime(0.35F)
                                    .setSpeed(0.9F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.65F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player playerTarget = (Player) target;

                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            // The player gets PARRY_BREAK1 before the boss's own
                                            // break roll.
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);

                                            // Counter rises before the roll.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                            // 概率使用
                                            Random random = new Random();
                                            int rawnumber = random.nextInt(100) + 1;
                                            // The multiplier is 100 here, so with the counter at
                                            // least 1 the threshold is at least 100 and every roll
                                            // from 1 to 100 passes: each block is a guaranteed
                                            // break.
                                            if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                            {
                                                //把buff等级+1
                                                addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                // Reset, though with the 100 multiplier the next
                                                // block passes anyway.
                                                getPatch(entityPatch).suffer_parrying_times = 0;
                                                GoldenFlamePatch patch = getPatch(entityPatch);
                                                // One sixth off stamina, floor 0.1.
                                                patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                // This branch repeats lizi's sound and particles
                                                // inline without its particlestorm commands, and
                                                // this handler calls neither hurt_ nor sets standby.
                                                if(patch.getStamina() <= 0.11F)
                                                {
                                                    // Refill to 100 before the stun.
                                                    getPatch(entityPatch).setStamina(100F);
                                                    entityPatch.applyStun(StunType.KNOCKDOWN, 10F);

                                                    // Boss entity used for the inline effects.
                                                    LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                                                    // Same sound, volume 4 and pitch 1.1 as in lizi.
                                                    pNPC.m_9236_().m_6263_((Player)null, pNPC.m_20185_(), pNPC.m_20186_(), pNPC.m_20189_(),
                                                            MideVoSoundInit.PARRY_BREAK_BOSS.get(),
                                                            pNPC.m_5720_(), 4.0F, 1.1F);
                                                    // Particles only on a ServerLevel.
                                                    if (pNPC.m_9236_() instanceof ServerLevel serverWorld) {
                                                        // 播放粒子效果
                                                        double x = pNPC.m_20185_();
                                                        // Mid-body height, half the entity height above its
                                                        // base.
                                                        double y = pNPC.m_20186_() + pNPC.m_20206_() / 2.0;
                                                        double z = pNPC.m_20189_();
                                                        // 100 flame particles, spread 0.3, 0.4, 0.3, speed
                                                        // 1.0.
                                                        serverWorld.m_8767_(MideVoParticle.COLOR_FLAME_INCINATOR.get(), x, y, z, 100, 0.3, 0.4, 0.3, 1.0);
                                                        // 15 vanilla particles, wider spread, half speed.
                                                        serverWorld.m_8767_(ParticleTypes.f_123755_, x, y, z, 15, 0.4, 0.5, 0.4, 0.5);
                                                    }

                                                    ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                    // Arms the dagger series.
                                                    getPatch(entityPatch).regen_stamina = true;
                                                }
                                            }
                                        }
                                    })
                                    );
                            // Starts the dash.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))

            )


            // 等待轮环
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Waits for the flame skill armed by the guillotine.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // 如果golden_flame_skill标志为true，则执行紫炎护身（只在执行后才将其设置为false）
                        if (getPatch(entityPatch).golden_flame_skill) {
                            // 不在这里修改标志位，移到实际行为中
                            return true;  // 允许执行
                        }
                        // Leaves golden_flame_skill set, so the next step's predicate can still
                        // read it.
                        return false;
                    }))

                    //紫焰身形
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Flame skill step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Red warning before the skill.
                            danger(entityPatch, StarsParticleType.DANGER_RED.get());
                            // Flame skill at speed 1.1, convert 0.2.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.GOLDEN_FLAME_SKILL_BOSS)
                                    .setConvertTime(0.2F)
                                    .setSpeed(1.1F)
                                    .setStaminaCost(0.0F)
                                    .addHitEvent(
                                            LivingEntityPatchEvent.createBiEvent(
                                                    (entityPatch1, target) -> {
                                                        // A hit player is forced into a short knock-flying
                                                        // animation.
                                                        if (target instanceof  Player player) {
                                                            // Uses the player's Epic Fight patch for the forced
                                                            // animation.
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.KNOCK_SOMEONE_FLYING_SHORT, 0F);
                                                        }
                                                    }
                                            )
                                    );
                            // Starts the skill.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // 如果golden_flame_skill标志为true，则执行紫炎护身并重置标志
                        if (getPatch(entityPatch).golden_flame_skill) {
                            getPatch(entityPatch).golden_flame_skill = false;  // 在实际执行时重置标志
                            // Returns true once, after the flag has been cleared.
                            return true;
                        }
                        return false;
                    }))

                    //荆棘轮环
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third step, gated only by distance 4.5: the soul-flame swing sped to 1.8
                        // with a guaranteed break on block.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // SOUL_FLAME_AUTO5 with convert 0.05 and hold pose at 3.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO5)
                                    .setConvertTime(0.05F)
                                    .setSpeed(1.8F)
                                    .setStaminaCost(0.0F)
                                    // 添加时间戳事件
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(3.0F,(pPatch) -> {
                                                // Hold pose replaces the swing at 3.0.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )

                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player player = (Player) target;
                                            // Counter before the roll.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                            // 概率使用
                                            Random random = new Random();
                                            int rawnumber = random.nextInt(100) + 1;
                                            // Multiplier 100: every block here breaks the boss.
                                            if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                            {
                                                //把buff等级+1
                                                addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                // Counter reset.
                                                getPatch(entityPatch).suffer_parrying_times = 0;
                                                GoldenFlamePatch patch = getPatch(entityPatch);
                                                // One sixth off, floor 0.1.
                                                patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                //自身受伤
                                                hurt_(entityPatch, player);
                                                // Knockdown on the clamped floor.
                                                if(patch.getStamina() <= 0.11F)
                                                {
                                                    // Full burst, including the particlestorm commands.
                                                    lizi(entityPatch);
                                                    getPatch(entityPatch).setStamina(100F);
                                                    entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                    ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                    // Arms the dagger series.
                                                    getPatch(entityPatch).regen_stamina = true;
                                                }
                                                else
                                                    //自由移动
                                                    getPatch(entityPatch).standby = true;
                                            }
                                        }
                                    })
                                    );
                            // Starts the swing.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 4.5))
            )

            //追击玩家
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // Pursuit wait armed by the guillotine's 0.9 stamp.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);

                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Checks the flag without clearing it; the second step's predicate
                        // consumes it.
                        if (getPatch(entityPatch).ng_greatsword_airslash) {
                            return true;
                        }

                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Air slash pursuit.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Air slash with convert 0.25.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                    .setConvertTime(0.25F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (target instanceof Player) {
                                                    Player player = (Player) target;
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

                                                    // standby2 is set before the player's break
                                                    // animation, so a parried air slash leads into the
                                                    // short drifting wait and gather_strength.
                                                    getPatch(entityPatch).standby2 = true;
                                                    // Player gets PARRY_BREAK2.
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0F);
                                                }
                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                if (target instanceof Player) {
                                                    Player playerTarget = (Player) target;

                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                                    // Stun only for players with an Epic Fight patch.
                                                    if (playerPatch != null) {
                                                        // 使玩家脆弱
                                                        playerPatch.applyStun(StunType.NEUTRALIZE, 1F);
                                                    }
                                                }
                                            }));
                            // Starts the air slash.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        if (getPatch(entityPatch).ng_greatsword_airslash) {
                            getPatch(entityPatch).ng_greatsword_airslash = false; //关闭ng气劈
                            return  true;
                        }

                        return false;
                    }))
            )

            //auto5 1p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100)
                            .cooldown(40)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // First-phase dash combo: a fire burst at the boss, then
                                // OLD_GREATSWORD_DASH, then the red-sun slash.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac) {
                                    // The level is checked for ServerLevel before the burst; the
                                    // dash itself runs either way.
                                    Level level = ((PathfinderMob)entityPatch.getOriginal()).m_9236_();
                                    if(level instanceof ServerLevel) {
                                        ServerLevel pLevel = (ServerLevel)level;
                                        Vec3 pos = ((PathfinderMob)entityPatch.getOriginal()).m_146892_();
                                        // 100 fire particles with spread 2.0, half the count used
                                        // at the teleport.
                                        pLevel.m_8767_((SimpleParticleType) ParticleRegistry.FIRE_PARTICLE.get(),
                                                pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,100,2.0, 2.0, 2.0, 0.1);
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                        // Sound at the boss, volume 2, pitch 1.
                                        livingEntity.m_9236_().m_6263_((Player) null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_,
                                                SoundSource.PLAYERS, 2.0F, 1.0F);
                                    }
                                    // Dash at speed 1.0, hold pose at 0.8.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_DASH)
                                            .setConvertTime(0.2F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.8F, (pPatch) -> {
                                                        // Hold pose replaces the dash at 0.8.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            // Count only on the dash.
                                                            getPatch(entityPatch).suffer_parrying_times ++;

                                                        }
                                                    })
                                            );
                                    // Starts the dash.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0.0, 4.5).custom((entityPatch) -> {
                                // Phase one within 4.5.
                                if (!isP2(entityPatch)) {
                                    return  true;
                                }
                                return false;
                            }))

                            //回红日斩..
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                                // Red-sun slash step.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                                {
                                    // OLD_GREATSWORD_SKILL at speed 0.8.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_SKILL)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.8F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            // Count, then standby2.
                                                            getPatch(entityPatch).suffer_parrying_times ++;

                                                            // A block here sets standby2, leading into the
                                                            // drifting wait and gather_strength.
                                                            getPatch(entityPatch).standby2 = true;


                                                        }
                                                    })

                                            ) // 格挡

                                            // 添加时间戳事件
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2.7F,(pPatch) -> {
                                                                // Hold pose at 2.7.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                            }
                                                    )
                                            );
                                    // Starts the slash.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                                // Phase one within 5.
                                if (!isP2(entityPatch)) {
                                    return  true;
                                }
                                return false;
                            }))
            )

            //蓄力 - 紫焰连斩
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(3).behavior((entityPatch) ->{
                        // Opening wait of the charge that arms the a6 combo; hurt-resist level 3.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Phase one; clears gather_strength when it passes.
                        if (!isP2(entityPatch)) {
                            getPatch(entityPatch).gather_strength = false;
                            return  true;
                        }
                        return false;
                    }))

                    //蓄力
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Charge step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Damage resistance 30 and 4.
                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Charging animation, outcome at 1.4.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                    .setConvertTime(0.05F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.4F, (pPatch) -> {
                                        // a6 arms the a6 series below, weighted 100000, far above
                                        // the 100 of ordinary attacks.
                                        getPatch(entityPatch).a6 = true;
                                        // Hold pose ends the charge.
                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                    }))
                            ;
                            // Starts the charge.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Phase one within 15.
                        if (!isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))
            )

            //紫焰连斩 auto6 -> auto5
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0F)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // First step of the a6 combo.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Reads a6 without clearing it; the next step clears it.
                        if (!isP2(entityPatch) && getPatch(entityPatch).a6) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Soul-flame swing that decides the follow-up.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // a6 is swapped for a5 before the swing, so by default the third step
                            // follows; a parry below can redirect it.
                            getPatch(entityPatch).a6 = false;
                            getPatch(entityPatch).a5 = true;
                            // SOUL_FLAME_AUTO6 at speed 2.0 with no convert time.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO6)
                                    .setConvertTime(0.0F)
                                    .setSpeed(2.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.45F,(pPatch) -> {
                                                // Hold pose at 2.45.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player player) {
                                            // Counts the block.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                            // 被格挡后改为接冲刺
                                            getPatch(entityPatch).a5 = false;
                                            // A parry cancels a5 and sets nf_meen_charge2, handing
                                            // off to the post-parry pursuit series instead of the
                                            // third step.
                                            getPatch(entityPatch).nf_meen_charge2 = true;
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            // Player gets EFN_GUARD_ACTIVE_HIT3.
                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0F);
                                        }
                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                        if (target instanceof Player playerTarget) {
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            // Stun only with an Epic Fight patch.
                                            if (playerPatch != null) {
                                                // 使玩家脆弱
                                                playerPatch.applyStun(StunType.NEUTRALIZE, 1F);
                                            }
                                        }
                                    }));
                            // Starts the swing.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Phase one within 15.
                        if (!isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third step, SOUL_FLAME_AUTO5.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 1.8, hold pose at 2.5.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO5)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.8F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.5F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    ;
                            // Starts the swing.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // Consumes a5; when a parry cleared it, this step does not run.
                        if (!isP2(entityPatch) && getPatch(entityPatch).a5) {
                            getPatch(entityPatch).a5 = false;
                            return  true;
                        }
                        return false;
                    }))
            )

            //格挡后的追击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0F)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Post-parry pursuit, armed by nf_meen_charge2.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 15.0).custom((entityPatch) -> {
                        // Reads nf_meen_charge2 without clearing it; the next predicate rerolls
                        // it.
                        if (!isP2(entityPatch) && getPatch(entityPatch).nf_meen_charge2) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Attack chosen by the flags the predicate just rolled.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Branch order: efn_run first, then nf_meen_charge2, otherwise the air
                            // slash.
                            if (getPatch(entityPatch).efn_run) {
                                // Cleared so the pursuit series does not reopen from this branch.
                                getPatch(entityPatch).nf_meen_charge2 = false;
                                // NG dash with hold pose at 0.8 and the guaranteed break on block.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_DASH)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addTimeStampedEvents(
                                                LivingEntityPatchEvent.createTimeStampedEvent(0.8F,(pPatch) -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                })
                                        )
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            if (target instanceof Player player) {
                                                // Counter before the roll.
                                                getPatch(entityPatch).suffer_parrying_times ++;
                                                // 概率使用
                                                Random random = new Random();
                                                int rawnumber = random.nextInt(100) + 1;
                                                // Multiplier 100: every block breaks the boss.
                                                if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                                {
                                                    //把buff等级+1
                                                    addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                    entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                    // Counter reset.
                                                    getPatch(entityPatch).suffer_parrying_times = 0;
                                                    GoldenFlamePatch patch = getPatch(entityPatch);
                                                    // One sixth off, floor 0.1.
                                                    patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                    //自身受伤
                                                    hurt_(entityPatch, player);
                                                    // Knockdown on the floor value.
                                                    if(patch.getStamina() <= 0.11F)
                                                    {
                                                        // Full burst with the particlestorm commands.
                                                        lizi(entityPatch);
                                                        getPatch(entityPatch).setStamina(100F);
                                                        entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                        // Arms the dagger series.
                                                        getPatch(entityPatch).regen_stamina = true;
                                                    }
                                                    else
                                                        //自由移动
                                                        getPatch(entityPatch).standby = true;
                                                }
                                            }
                                        })
                                        );
                                // Starts the dash.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                            else if (getPatch(entityPatch).nf_meen_charge2) {
                                // Consumed before the charge attack starts.
                                getPatch(entityPatch).nf_meen_charge2 = false;
                                // DANGER warning before the charge.
                                danger(entityPatch, StarsParticleType.DANGER.get());
                                // NF_MEEN_CHARGE2 with no convert time.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            if (target instanceof Player player) {
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // Player gets PARRY_BREAK1.
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                // Counter before the roll.
                                                getPatch(entityPatch).suffer_parrying_times ++;
                                                // 概率使用
                                                Random random = new Random();
                                                int rawnumber = random.nextInt(100) + 1;
                                                // Multiplier 100: guaranteed break.
                                                if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                                {
                                                    //把buff等级+1
                                                    addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                    entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                    getPatch(entityPatch).suffer_parrying_times = 0;
                                                    GoldenFlamePatch patch = getPatch(entityPatch);
                                                    // One sixth off, floor 0.1.
                                                    patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                    //自身受伤
                                                    hurt_(entityPatch, player);
                                                    // This branch sets no standby when stamina remains.
                                                    if(patch.getStamina() <= 0.11F)
                                                    {
                                                        lizi(entityPatch);
                                                        getPatch(entityPatch).setStamina(100F);
                                                        entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                        // Arms the dagger series.
                                                        getPatch(entityPatch).regen_stamina = true;
                                                    }
                                                }
                                            }
                                        })
                                        );
                                // Starts the charge.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                            else
                            {
                                // Cleared for the air slash branch.
                                getPatch(entityPatch).nf_meen_charge2 = false;
                                // Air slash with convert 0.25.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                        .setConvertTime(0.25F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            if (target instanceof Player player) {
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0F);
                                                // standby2 leads into the drifting wait.
                                                getPatch(entityPatch).standby2 = true;
                                            }
                                        }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                            if (target instanceof Player playerTarget) {
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                                // Stun only with an Epic Fight patch.
                                                if (playerPatch != null) {
                                                    // 使玩家脆弱
                                                    playerPatch.applyStun(StunType.NEUTRALIZE, 1F);
                                                }
                                            }
                                        }));
                                // Starts the air slash.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // Rerolls the follow-up while the flag is set; it returns true even for
                        // the air-slash outcome.
                        if (!isP2(entityPatch) && getPatch(entityPatch).nf_meen_charge2) {
                            // 1~50 蓄力冲刺, 51~100 巨剑冲刺, 其余气劈斩
                            Random random = new Random();
                            // Roll from 1 to 150: 1 to 50 sets nf_meen_charge2, 51 to 100 sets
                            // efn_run, 101 to 150 leaves both false, one third each; 120, for
                            // example, picks the air slash.
                            int rawnumber = random.nextInt(150) + 1;
                            // Both flags are cleared before the roll so only one can be true.
                            getPatch(entityPatch).nf_meen_charge2 = false;
                            getPatch(entityPatch).efn_run = false;
                            if(rawnumber <= 50)
                                getPatch(entityPatch).nf_meen_charge2 = true;
                            if(rawnumber > 50 && rawnumber <= 100)
                                getPatch(entityPatch).efn_run = true;
                            return  true;
                        }
                        return false;
                    }))
            )

            //下劈
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(80)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Downward-chop series, cooldown 80.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Phase one within 5.
                        if (!isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Chop step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Blue warning before the summons.
                        danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Five summon calls in a row, each given the same patch.
                            TheIncineratorAnimations.summonTheIncineratorFist2p2(entityPatch);
                            TheIncineratorAnimations.summonTheIncineratorFist2p2(entityPatch);
                            TheIncineratorAnimations.summonTheIncineratorFist2p2(entityPatch);
                            TheIncineratorAnimations.summonTheIncineratorFist2p2(entityPatch);
                            TheIncineratorAnimations.summonTheIncineratorFist2p2(entityPatch);
                            // the_incinerator_sweep, rolled by this step's predicate, picks the
                            // sweeping or plain chop.
                            if (getPatch(entityPatch).the_incinerator_sweep) {
                                // Sweeping chop with no convert time.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.DOWNWARD_CHOP1_SWEEP)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            // Here the counter rises before the player check, so
                                            // blocks by non-players also count.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                            if (target instanceof Player player) {
                                                // 按当前播放的动画区分处理
                                                AssetAccessor<? extends StaticAnimation> currentAnim = entityPatch.getAnimator()
                                                        .getPlayerFor(null).getAnimation().get().getRealAnimation();
                                                // The boss's current animation is read when the
                                                // block happens: during DOWNWARD_CHOP2 the player's
                                                // guard breaks; during THE_INCINERATOR_SWEEP the
                                                // guaranteed boss break runs; any other animation
                                                // only counts.
                                                if (currentAnim == TheIncineratorAnimations.DOWNWARD_CHOP2) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // Player gets PARRY_BREAK4.
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK4, 0F);
                                                }
                                                else if (currentAnim == StarAnimations.THE_INCINERATOR_SWEEP) {
                                                    // 概率使用
                                                    Random random = new Random();
                                                    // Roll from 1 to 100.
                                                    int rawnumber = random.nextInt(100) + 1;
                                                    // Multiplier 100: always passes.
                                                    if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                                    {
                                                        //把buff等级+1
                                                        addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                        getPatch(entityPatch).suffer_parrying_times = 0;
                                                        GoldenFlamePatch patch = getPatch(entityPatch);
                                                        // One sixth off, floor 0.1.
                                                        patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                        //自身受伤
                                                        hurt_(entityPatch, player);
                                                        // Knockdown on the floor value.
                                                        if(patch.getStamina() <= 0.11F)
                                                        {
                                                            lizi(entityPatch);
                                                            getPatch(entityPatch).setStamina(100F);
                                                            entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                            // Arms the dagger series.
                                                            getPatch(entityPatch).regen_stamina = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                            if (target instanceof Player player) {
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // 10F NEUTRALIZE, ten times the 1F stun used by the
                                                // other false handlers.
                                                playerPatch.applyStun(StunType.NEUTRALIZE, 10F);
                                            }
                                        }));
                                // Starts the sweeping chop.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                            else
                            {
                                // Plain chop with the same handlers.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.DOWNWARD_CHOP1)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            // Counter before the player check.
                                            getPatch(entityPatch).suffer_parrying_times ++;
                                            if (target instanceof Player player) {
                                                // 按当前播放的动画区分处理
                                                AssetAccessor<? extends StaticAnimation> currentAnim = entityPatch.getAnimator()
                                                        .getPlayerFor(null).getAnimation().get().getRealAnimation();
                                                // Same animation test as the sweeping branch.
                                                if (currentAnim == TheIncineratorAnimations.DOWNWARD_CHOP2) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // Player gets PARRY_BREAK4.
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK4, 0F);
                                                }
                                                else if (currentAnim == StarAnimations.THE_INCINERATOR_SWEEP) {
                                                    // 概率使用
                                                    Random random = new Random();
                                                    int rawnumber = random.nextInt(100) + 1;
                                                    // Multiplier 100: always passes.
                                                    if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                                    {
                                                        //把buff等级+1
                                                        addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                        getPatch(entityPatch).suffer_parrying_times = 0;
                                                        GoldenFlamePatch patch = getPatch(entityPatch);
                                                        // One sixth off, floor 0.1.
                                                        patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                        //自身受伤
                                                        hurt_(entityPatch, player);
                                                        if(patch.getStamina() <= 0.11F)
                                                        {
                                                            lizi(entityPatch);
                                                            getPatch(entityPatch).setStamina(100F);
                                                            entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                            // Arms the dagger series.
                                                            getPatch(entityPatch).regen_stamina = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                            if (target instanceof Player player) {
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // 10F NEUTRALIZE stun.
                                                playerPatch.applyStun(StunType.NEUTRALIZE, 10F);
                                            }
                                        }));
                                // Starts the plain chop.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }).custom((entityPatch) -> {
                        // Phase one only; the roll runs each time the predicate is evaluated.
                        if (!isP2(entityPatch)) {
                            Random random = new Random();
                            int rawnumber = random.nextInt(100) + 1;
                            // Cleared before the roll so the outcome is a fresh 50/50.
                            getPatch(entityPatch).the_incinerator_sweep = false;
                            // 1 to 50 picks the sweeping chop.
                            if(rawnumber <= 50)
                                getPatch(entityPatch).the_incinerator_sweep = true;
                            return  true;
                        }
                        return false;
                    }))
            )


            //回红日斩
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Red-sun series, cooldown 25.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        if (!isP2(entityPatch)) {
                            // Clears gather_strength when it passes.
                            getPatch(entityPatch).gather_strength = false;
                            return  true;
                        }
                        return false;
                    }))

                    //回红日斩...
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Charge step that may arm lun.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Damage resistance 30 and 4.
                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Charging animation, outcome at 1.2.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                    .setConvertTime(0.05F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.2F, (pPatch) -> {
                                        Random random = new Random();
                                        int rawnumber2 = random.nextInt(100) + 1;
                                        // lun is only set true here, on 1 to 50; this event never
                                        // clears it.
                                        if (rawnumber2 <= 50)
                                            getPatch(entityPatch).lun = true;

                                        // Hold pose ends the charge at 1.2.
                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                    }))
                                    ;
                            // Starts the charge.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // Phase one within 10; clears gather_strength again.
                        if (!isP2(entityPatch)) {
                            getPatch(entityPatch).gather_strength = false;
                            return  true;
                        }
                        return false;
                    }))


                    // 荆棘轮环
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third step, split by lun.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // lun true gives the thornwheel; false gives a dash with the boss
                            // break.
                            if (getPatch(entityPatch).lun) {
                                // Thornwheel at speed 1.0.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.THORNWHEEL_AUTO3_MOB)
                                        .setConvertTime(0.1F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(
                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                    if (target instanceof Player playerTarget) {

                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);

                                                        // Player gets EFN_GUARD_ACTIVE_HIT3.
                                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0F);
                                                    }
                                                })); //格挡

                                // Starts the thornwheel.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                            else
                            {
                                // NG dash with hold pose at 1.0.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_DASH)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        // 添加时间戳事件
                                        .addTimeStampedEvents(
                                                LivingEntityPatchEvent.createTimeStampedEvent(1.0F,(pPatch) -> {
                                                    // Hold pose at 1.0.
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                })
                                        ).addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                    if (target instanceof Player) {
                                                        Player player = (Player) target;
                                                        // Counter before the roll.
                                                        getPatch(entityPatch).suffer_parrying_times ++;
                                                        // 概率使用
                                                        Random random = new Random();
                                                        int rawnumber = random.nextInt(100) + 1;
                                                        // Multiplier 100: always passes.
                                                        if(rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100)
                                                        {
                                                            //把buff等级+1
                                                            addBuff(entityPatch,getBuffLevel(entityPatch)+1);
                                                            entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                            getPatch(entityPatch).suffer_parrying_times = 0;
                                                            GoldenFlamePatch patch = getPatch(entityPatch);
                                                            // One sixth off, floor 0.1.
                                                            patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                            // In this dash the self-damage sits inside the
                                                            // knockdown branch, so only the break that empties
                                                            // stamina costs health, and no standby is set
                                                            // otherwise.
                                                            if(patch.getStamina() <= 0.11F)
                                                            {
                                                                // Full burst, then damage.
                                                                lizi(entityPatch);
                                                                hurt_(entityPatch, player);
                                                                getPatch(entityPatch).setStamina(100F);
                                                                entityPatch.applyStun(StunType.KNOCKDOWN, 10F);
                                                                ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                                // Arms the dagger series.
                                                                getPatch(entityPatch).regen_stamina = true;
                                                            }
                                                        }
                                                    }
                                                })
                                        );
                                // Starts the dash.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }).custom((entityPatch) -> {
                        // Phase one only.
                        if (!isP2(entityPatch)) {
                            return true;
                        }
                        return false;
                    }))



                    //毁天灰斩
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Fourth step, run only while lun is still set.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                                {
                                    // lun true at this point gives the warned murasama dash; lun
                                    // is cleared here.
                                    if (getPatch(entityPatch).lun) {
                                        getPatch(entityPatch).lun = false;

                                        // DANGER warning first.
                                        danger(entityPatch, StarsParticleType.DANGER.get());
                                        // Murasama dash with convert 0.35 and hold pose at 0.65.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
                                                .setConvertTime(0.35F)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.65F, (pPatch) -> {
                                                            // Hold pose at 0.65.
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                )
                                                .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                                    if (target instanceof Player) {
                                                        Player playerTarget = (Player) target;

                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                                        // Player gets PARRY_BREAK1.
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);

                                                        // Counter before the roll.
                                                        getPatch(entityPatch).suffer_parrying_times++;
                                                        // 概率使用
                                                        Random random = new Random();
                                                        int rawnumber = random.nextInt(100) + 1;
                                                        // Multiplier 100: always passes.
                                                        if (rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100) {
                                                            //把buff等级+1
                                                            addBuff(entityPatch, getBuffLevel(entityPatch) + 1);
                                                            entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                            getPatch(entityPatch).suffer_parrying_times = 0;
                                                            GoldenFlamePatch patch = getPatch(entityPatch);
                                                            // One sixth off, floor 0.1.
                                                            patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                            // Inline knockdown effects with no hurt_ call.
                                                            if (patch.getStamina() <= 0.11F) {
                                                                getPatch(entityPatch).setStamina(100F);
                                                                entityPatch.applyStun(StunType.KNOCKDOWN, 10F);

                                                                LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                                                                // Same sound as lizi.
                                                                pNPC.m_9236_().m_6263_((Player) null, pNPC.m_20185_(), pNPC.m_20186_(), pNPC.m_20189_(),
                                                                        MideVoSoundInit.PARRY_BREAK_BOSS.get(),
                                                                        pNPC.m_5720_(), 4.0F, 1.1F);
                                                                // Particles only on a ServerLevel.
                                                                if (pNPC.m_9236_() instanceof ServerLevel serverWorld) {
                                                                    // 播放粒子效果
                                                                    double x = pNPC.m_20185_();
                                                                    // Mid-body height.
                                                                    double y = pNPC.m_20186_() + pNPC.m_20206_() / 2.0;
                                                                    double z = pNPC.m_20189_();
                                                                    // 100 flame particles.
                                                                    serverWorld.m_8767_(MideVoParticle.COLOR_FLAME_INCINATOR.get(), x, y, z, 100, 0.3, 0.4, 0.3, 1.0);
                                                                    serverWorld.m_8767_(ParticleTypes.f_123755_, x, y, z, 15, 0.4, 0.5, 0.4, 0.5);
                                                                }

                                                                ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                                // Arms the dagger series.
                                                                getPatch(entityPatch).regen_stamina = true;
                                                            }
                                                        }
                                                    }
                                                })}
                                                );
                                        // Starts the murasama dash.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // Dash branch, reached when the predicate cleared lun.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_DASH)
                                                .setConvertTime(0.0F)
                                                .setSpeed(1.0F)
                                                .setStaminaCost(0.0F)
                                                // 添加时间戳事件
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.8F, (pPatch) -> {
                                                            // Hold pose at 0.8.
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                ).addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                                            if (target instanceof Player) {
                                                                Player player = (Player) target;
                                                                // Counter before the roll.
                                                                getPatch(entityPatch).suffer_parrying_times++;
                                                                // 概率使用
                                                                Random random = new Random();
                                                                int rawnumber = random.nextInt(100) + 1;
                                                                // Multiplier 100: always passes.
                                                                if (rawnumber <= getPatch(entityPatch).suffer_parrying_times * 100) {
                                                                    //把buff等级+1
                                                                    addBuff(entityPatch, getBuffLevel(entityPatch) + 1);
                                                                    entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0F);
                                                                    getPatch(entityPatch).suffer_parrying_times = 0;
                                                                    GoldenFlamePatch patch = getPatch(entityPatch);
                                                                    // One sixth off, floor 0.1.
                                                                    patch.setStamina(Math.max(0.1F, patch.getStamina() - 16.666666F));
                                                                    // Inline knockdown effects with no hurt_ call.
                                                                    if (patch.getStamina() <= 0.11F) {
                                                                        getPatch(entityPatch).setStamina(100F);
                                                                        entityPatch.applyStun(StunType.KNOCKDOWN, 10F);

                                                                        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                                                                        // Same sound as lizi.
                                                                        pNPC.m_9236_().m_6263_((Player) null, pNPC.m_20185_(), pNPC.m_20186_(), pNPC.m_20189_(),
                                                                                MideVoSoundInit.PARRY_BREAK_BOSS.get(),
                                                                                pNPC.m_5720_(), 4.0F, 1.1F);
                                                                        // Particles only on a ServerLevel.
                                                                        if (pNPC.m_9236_() instanceof ServerLevel serverWorld) {
                                                                            // 播放粒子效果
                                                                            double x = pNPC.m_20185_();
                                                                            // Mid-body height.
                                                                            double y = pNPC.m_20186_() + pNPC.m_20206_() / 2.0;
                                                                            double z = pNPC.m_20189_();
                                                                            // 100 flame particles.
                                                                            serverWorld.m_8767_(MideVoParticle.COLOR_FLAME_INCINATOR.get(), x, y, z, 100, 0.3, 0.4, 0.3, 1.0);
                                                                            serverWorld.m_8767_(ParticleTypes.f_123755_, x, y, z, 15, 0.4, 0.5, 0.4, 0.5);
                                                                        }
                                                                        ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MobEffectRegistry.REND.get(), 100, 9));
                                                                        // Arms the dagger series.
                                                                        getPatch(entityPatch).regen_stamina = true;
                                                                    }
                                                                }
                                                            }
                                                        })
                                                );
                                        // Starts the dash.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            }).custom((entityPatch) -> {
                                // Runs only while lun is set; a 1 to 40 roll clears it so the dash
                                // branch runs, so with lun set the murasama dash comes 60 percent
                                // of the time and the dash 40 percent.
                                if (getPatch(entityPatch).lun) {
                                    Random random = new Random();
                                    int rawnumber = random.nextInt(100) + 1;
                                    if(rawnumber <= 40)
                                        getPatch(entityPatch).lun = false;
                                    // Returns true even after clearing lun, so the step still
                                    // runs.
                                    return true;
                                }
                                return false;
                            }))
            )


            //回幻紫炎鞭
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Pre-transition step, run once health crosses 40 percent.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Stamina is refilled and next_p2 set the moment this step starts.
                        getPatch(entityPatch).setStamina(100F);
                        getPatch(entityPatch).next_p2 = true;
                        // Damage resistance 50 and 9 for the roll.
                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 50, 9);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Backward roll at speed 1.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)  // 使用翻滚动画
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                        // At or below 40 percent health in phase one with next_p2 unset: a
                        // 1000-health boss qualifies at 400 or less, and next_p2 keeps it from
                        // firing twice before the transition consumes it.
                        if (!isP2(entityPatch) && pNPC.m_21233_()*0.4 >= pNPC.m_21223_() && !getPatch(entityPatch).next_p2) {
                            return  true;
                        }
                        return false;
                    }))
            )

            //进入第二阶段
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Transition series, weight 10000000.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed; GOLDEN_IGNIS is removed on the next line.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            ((PathfinderMob)entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.GOLDEN_IGNIS.get());

                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).custom((entityPatch) -> {
                        // Consumes next_p2.
                        if (getPatch(entityPatch).next_p2) {
                            getPatch(entityPatch).next_p2 = false; //关闭下一阶段

                            return  true;
                        }
                        return false;
                    }))



                    //第二阶段中心点
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Transition step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        // Target read once; with no target the effect is skipped.
                        LivingEntity target = entityPatch.getTarget();
                        //减速目标
                        if(target != null)
                            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 8));

                        // Stamina refilled.
                        getPatch(entityPatch).setStamina(100F);
                        // p2 set here, after which phase-one predicates fail and p2 predicates
                        // pass.
                        getPatch(entityPatch).p2 = true;
                        // Damage resistance 50 and 9.
                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 50, 9);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {

                            // SWITCH_TO animation; at 1.5 the main hand gets SOULINCINERATOR and
                            // SOUL_IGNIS is added.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SWITCH_TO) //灰源转化
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.5F,(pPatch) -> {
                                                ((PathfinderMob)entityPatch.getOriginal()).m_21008_(InteractionHand.MAIN_HAND,new ItemStack( (ItemLike)MideVoModItems.SOULINCINERATOR.get()));//切换
                                                ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.SOUL_IGNIS.get(), 10000000, 0, false, false));
                                            })

                                    )

                                    .addBlockedEvents(
                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target1) -> {
                                                if (target1 instanceof Player) {
                                                    Player player = (Player) target1;

                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // Player gets PARRY_BREAK4.
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK4, 0F);


                                                }
                                            })
                                    );

                            // Starts the transition.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
            )


            //第二阶段追击进攻开始
            //auto1 -> auto2 -> auto3
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second-phase combo AUTO1, AUTO2, AUTO3.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO1 at speed 1.0, hold pose at 0.6.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.6F,(pPatch) -> {
                                                // Hold pose at 0.6.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;
                            // Starts the opener.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Only the first step checks isP2.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                                // Second hit, no predicate.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                                {
                                    // AUTO2, hold pose at 0.7.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.7F,(pPatch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            )
                                    ;


                                    // Starts the hit.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                    })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third hit, distance 5 only.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO3, hold pose at 0.6.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO3)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.6F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;


                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0))
            )

            //auto4 2p
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // p2 combo AUTO4, AUTO2, AUTO5.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO4, hold pose at 0.85.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.85F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;

                            // Starts the opener.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // p2 only.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                        }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second hit within 5.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO2, hold pose at 0.75.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.75F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;

                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Third hit, no predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO5, hold pose at 0.7.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO5)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.7F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;


                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
            )

            //p2 紫焰鞭辟
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(80)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                                // p2 soul-flame chain AUTO1 to AUTO6, cooldown 80.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                                {
                                    // AUTO1 at 1.1, convert 0.3, hold pose at 1.05.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO1)
                                            .setConvertTime(0.3F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.05F,(pPatch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            )
                                            ;

                                    // Starts the opener.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // p2 only.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // AUTO2, no predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 1.1, hold pose at 1.05.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO2)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.1F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.05F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    ;

                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                                // AUTO3, within 6.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                                if(entityPatch instanceof IAdvancedCapability iac)
                                {
                                    // Speed 1.3, hold pose at 1.15.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO3)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.3F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.15F,(pPatch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            )
                                            ;

                                    // Starts the hit.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0.0, 6.0))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // AUTO4, no predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 1.1, hold pose at 1.65.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO4)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.1F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.65F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    ;

                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // AUTO5, within 6.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 1.6, hold pose at 2.15.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO5)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.6F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.15F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    ;
                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 6.0))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // AUTO6, no predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Speed 2.0, hold pose at 2.45.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO6)
                                    .setConvertTime(0.0F)
                                    .setSpeed(2.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.45F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player playerTarget = (Player) target;

                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            // Player gets EFN_GUARD_ACTIVE_HIT3.
                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0F);

                                        }
                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                        if (target instanceof Player) {
                                            Player playerTarget = (Player) target;

                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                            // Stun only with an Epic Fight patch.
                                            if (playerPatch != null) {
                                                // 使玩家脆弱
                                                playerPatch.applyStun(StunType.NEUTRALIZE, 1F);
                                            }
                                        }
                                    }));
                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Wait before the finisher.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // p2 within 10.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                            return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Finisher chosen by the flag rolled in this step's predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // nf_meen_charge2 true gives the warned murasama dash; false gives red
                            // warning and EXECUTION.
                            if (getPatch(entityPatch).nf_meen_charge2) {
                                // Consumed before the dash.
                                getPatch(entityPatch).nf_meen_charge2 = false;
                                // DANGER warning first.
                                danger(entityPatch, StarsParticleType.DANGER.get());

                                // Murasama dash at speed 0.8, convert 0.25.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
                                        .setConvertTime(0.25F)
                                        .setSpeed(0.8F)
                                        .setStaminaCost(0.0F)
                                        .addTimeStampedEvents(
                                                LivingEntityPatchEvent.createTimeStampedEvent(0.65F, (pPatch) -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                })
                                        )
                                        .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                    if (target instanceof Player) {
                                                        Player playerTarget = (Player) target;

                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(playerTarget);
                                                        // Player gets PARRY_BREAK1.
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                    }
                                                })
                                        );
                                // Starts the dash.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // Red warning before EXECUTION.
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                // EXECUTION at speed 1.0, convert 0.15.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.EXECUTION)
                                        .setConvertTime(0.15F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                // Starts the execution.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }).custom((entityPatch) -> {
                        // p2 only; clears then rolls 1 to 100, 1 to 50 setting nf_meen_charge2.
                        if (isP2(entityPatch)) {
                            Random random = new Random();
                            // Roll from 1 to 100.
                            int rawnumber = random.nextInt(100) + 1;
                            getPatch(entityPatch).nf_meen_charge2 = false;
                            if(rawnumber <= 50)
                                getPatch(entityPatch).nf_meen_charge2 = true;
                            return  true;
                        }
                        return false;
                    }))
            )


            //紫焰护身
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Two-hit combo gated by !isP2, so it runs in phase one.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO4, hold pose at 0.85.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.85F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;

                            // Starts the opener.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // Phase one within 5.
                        if (!isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second hit, no predicate.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // AUTO1, hold pose at 0.5.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(
                                            LivingEntityPatchEvent.createTimeStampedEvent(0.5F,(pPatch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                            })
                                    )
                            ;


                            // Starts the hit.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    )

            )



            //p2 紫焰灵火支援
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(1000000)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Low-health p2 move; cooldown 1000000 keeps it from repeating for a very
                        // long time.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        LivingEntity pNPC = (LivingEntity) entityPatch.getOriginal();
                        // p2 at or below 20 percent: a 1000-health boss qualifies at 200 or less.
                        if (isP2(entityPatch) && pNPC.m_21233_()*0.2 >= pNPC.m_21223_()) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // FIST1 step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);

                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // FIST1, black warning at 8.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.THE_INCINERATOR_FIST1)
                                    .setConvertTime(0.0F) // 无过渡时间
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F) // 不需要体力
                                    // 添加时间戳事件
                                    .addTimeStampedEvent(
                                            LivingEntityPatchEvent.createTimeStampedEvent(8.0F, (pPatch) -> {
                                                // Black warning at 8.0.
                                                danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                            })
                                    )
                            ;
                            // Starts FIST1.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // p2 only.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))
            )

            //p2 后撤 - 处决 / 冲刺
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(80)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // p2 roll-back series, cooldown 80.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            // 1-unit strafe, shorter than the usual 2.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // p2 within 5.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Backward roll.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Roll at speed 1.5, faster than the 1.0 before the transition.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)  // 使用翻滚动画
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.5F)
                                    .setStaminaCost(0.0F);
                            // Starts the roll.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // p2 only.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Wait after the roll.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 10.0).custom((entityPatch) -> {
                        // p2 within 10.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Finisher split by execution.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // execution true gives red warning and EXECUTION; false gives
                            // OLD_GREATSWORD_DASH.
                            if (getPatch(entityPatch).execution) {
                                // Red warning first.
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                // EXECUTION at speed 1.0.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.EXECUTION)
                                        .setConvertTime(0.15F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                // Starts the execution.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // Dash at speed 1.0, convert 0.1.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_DASH)
                                        .setConvertTime(0.1F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                // Starts the dash.
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }
                    }).custom((entityPatch) -> {
                        // p2 only; clears then rolls 1 to 100, 1 to 50 setting execution.
                        if (isP2(entityPatch)) {
                            Random random = new Random();
                            // Roll from 1 to 100.
                            int rawnumber = random.nextInt(100) + 1;
                            getPatch(entityPatch).execution = false;
                            if(rawnumber <= 50)
                                getPatch(entityPatch).execution = true;
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Optional NG dash.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // NG dash at speed 1.0.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_DASH)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            // Starts the dash.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }).custom((entityPatch) -> {
                        // The 50 percent roll is the predicate itself, so the dash follows only
                        // half the time.
                        if (isP2(entityPatch)) {
                            Random random = new Random();
                            // Roll from 1 to 100.
                            int rawnumber = random.nextInt(100) + 1;
                            if(rawnumber <= 50)
                                return  true;
                            return false;
                        }
                        return false;
                    }))
            )

            //p2 余烬五连击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(150)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Five-hit combo, cooldown 150.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0.0, 5.0).custom((entityPatch) -> {
                        // p2 within 5.
                        if (isP2(entityPatch)) {
                            return  true;
                        }
                        return false;
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Second wait with a blue warning.
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // Blue warning first.
                            danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                            // Stun immunity renewed.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            // Still strafe.
                            iac.actStrafing(wanderMotionSet);
                        }
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior((entityPatch) ->{
                        // Five-hit combo step.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 1000000);
                        if(entityPatch instanceof IAdvancedCapability iac)
                        {
                            // CINDER_FIVE_HIT_COMBO, black warning at 3.8.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(TheIncineratorAnimations.CINDER_FIVE_HIT_COMBO)
                                    .setConvertTime(0.05F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvent(
                                            LivingEntityPatchEvent.createTimeStampedEvent(3.8F, (pPatch) -> {
                                                // Black warning at 3.8.
                                                danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                            })
                                    )
                                    .addBlockedEvents(            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                        if (target instanceof Player player) {
                                            // Player's patch for the guard reaction.
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            // Reads the animator's current animation and elapsed
                                            // time; only an AttackAnimation has phases, so other
                                            // animations skip the reaction.
                                            AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                            DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                            if (currentAnim instanceof AttackAnimation attackAnim) {
                                                // Elapsed time picks the phase index.
                                                float elapsedTime = animPlayer.getElapsedTime();
                                                // Phase index from elapsed time.
                                                int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                // 第4段被格挡时破防
                                                if (phaseIndex == 3) {
                                                    // Player gets EFN_GUARD_ACTIVE_HIT3.
                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0F);
                                                }
                                            }
                                        }
                                    }))
                                    .addHitEvent(
                                            LivingEntityPatchEvent.createBiEvent(
                                                    (entityPatch1, target) -> {
                                                        if (target instanceof Player player) {
                                                            // Same phase lookup on hit.
                                                            AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                            DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                            if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                // Elapsed time for the lookup.
                                                                float elapsedTime = animPlayer.getElapsedTime();
                                                                // Phase index from elapsed time.
                                                                int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                // Player's patch for the hit reaction.
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // 最后一段命中缴械，其余击飞
                                                                if (phaseIndex == 4) {
                                                                    // Player gets DISARM_SHORT.
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.DISARM_SHORT, 0F);
                                                                } else {
                                                                    // Player gets BIPED_HIT_AIR_L0.
                                                                    playerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_AIR_L0, 0F);
                                                                }
                                                            }
                                                        }
                                                    }
                                            )
                                    );
                            // Starts the combo.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    }))
            );
}
