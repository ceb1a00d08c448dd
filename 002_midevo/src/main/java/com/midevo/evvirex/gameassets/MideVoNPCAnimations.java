/*
 * Registers the Epic Fight animations used by NPCs and by the player, attaches timed sound,
 * particle, effect and dimension-change events to them, and runs a per-player countdown that one
 * of those events starts. registerAllAnimations builds every accessor. The server-side event of
 * PLAYER_RAISE_A_FLAG calls startDragonFlagPerformance, which stores a task in DRAGON_FLAG_TASKS.
 * onServerTick then advances each task, spawning wind particles and finally moving the player into
 * DRAGON_CASTLE_DIMENSION. canContinueDragonFlagTeleport is checked at the start, on every tick
 * and again before the move, so a task is dropped as soon as any of its conditions fails.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.item.DragonFlagItem;
import com.midevo.littlesun.entity.ai.aaa_npc.gray.GrayPatch;
import com.guhao.stars.regirster.StarsParticleType;
import com.merlin204.avalon.util.AvalonAnimationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.SelectiveAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MideVoNPCAnimations {


    /**
     * HUI_XIN_IDLE's factory reads these four fields when it runs, so they must already be
     * assigned by the time that factory is invoked.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> HUI_XIN_IDLE1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HUI_XIN_IDLE2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HUI_XIN_SWITCH12;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HUI_XIN_SWITCH21;
    /**
     * The selector for this animation returns an index into the array {IDLE1, SWITCH12, IDLE2,
     * SWITCH21}.
     */
    public static AnimationManager.AnimationAccessor<SelectiveAnimation> HUI_XIN_IDLE;

    /**
     * These four StunAnimation accessors are all built with transition 0.05F and Float.MAX_VALUE
     * as their second argument. Only PLAYER_RAISE_A_FLAG and BONFIRE_TOUCH carry events.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> PLAYER_RAISE_A_FLAG;
    public static AnimationManager.AnimationAccessor<StunAnimation> BONFIRE_TOUCH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> ANDRE_WORKING;
    public static AnimationManager.AnimationAccessor<StunAnimation> AVALON_COLOR;
    public static AnimationManager.AnimationAccessor<StunAnimation> EXCALIBUR_PULL;
    /**
     * Starting value of a task's countdown. With 40, the final burst fires when 2 ticks remain,
     * which is elapsed tick 38. The move happens on elapsed tick 40.
     */
    private static final int WIND_PERFORMANCE_DURATION_TICKS = 40;
    /**
     * Light-blue dust at scale 0.75. It is shared by the tornado, the final burst and the arrival
     * particles.
     */
    private static final DustParticleOptions WIND_DUST = new DustParticleOptions(new Vector3f(0.55F, 0.78F, 1.0F), 0.75F);
    /**
     * Looked up only when the countdown ends. If the server has no level for this key,
     * completeDragonCastleTeleport returns without moving the player.
     */
    private static final ResourceKey<Level> DRAGON_CASTLE_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle"));
    /**
     * Arrival position in DRAGON_CASTLE_DIMENSION. The arrival particles are also centred on it,
     * offset upward by 1.0 and 0.5.
     */
    private static final double DRAGON_CASTLE_X = 848.5D;
    private static final double DRAGON_CASTLE_Y = 225.0D;
    private static final double DRAGON_CASTLE_Z = 815.5D;
    /**
     * Destination level for the last BONFIRE_TOUCH event. A player already in this level is not
     * moved.
     */
    private static final ResourceKey<Level> THRONE_OF_ASH_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", "throne_of_ash"));
    private static final double THRONE_OF_ASH_X = 350.0D;
    private static final double THRONE_OF_ASH_Y = -105.0D;
    private static final double THRONE_OF_ASH_Z = 35.0D;
    /**
     * Holds at most one countdown per player UUID. Entries are added by startDragonFlagPerformance
     * and removed by the tick loop or on logout. It is a plain HashMap with no locking.
     */
    private static final Map<UUID, DragonFlagTeleportTask> DRAGON_FLAG_TASKS = new HashMap();

    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {

        ANDRE_WORKING = builder.nextAccessor("biped/npc/andre_working",
                (accessor) -> {
                    // Looping static clip with a single client-side event at 0.8333333F. Every
                    // client that plays the clip therefore runs the hammer sound and sparks
                    // locally.
                    return (new StaticAnimation(0.05F,true, accessor, Armatures.BIPED))
                            .addEvents(
                                    AnimationEvent.InTimeEvent.create(0.8333333F, (entitypatch, self, params) -> {

                                        // The cast assumes the patch wraps a LivingEntity. Any
                                        // other original would throw here.
                                        LivingEntity andre = (LivingEntity) entitypatch.getOriginal();
                                        andre.m_9236_().m_7785_(
                                                andre.m_20185_(),
                                                andre.m_20186_(),
                                                andre.m_20189_(),
                                                MideVoSoundInit.ANDRE_HAMMER.get(),
                                                SoundSource.BLOCKS,
                                                1.0F,
                                                1.0F,
                                                false
                                        );

                                        // Called after the sound on the same client-side event.
                                        // The method itself returns early unless the armature is
                                        // humanoid and the level check passes.
                                        spawnAndreHammerSparks(entitypatch);

                                    }, AnimationEvent.Side.CLIENT));
                });

        HUI_XIN_IDLE = builder.nextAccessor("biped/npc/hui_xin_idle",
                (accessor) -> {
                    // The counter lives on the GrayPatch, and each call advances it by one before
                    // picking, wrapping at 1120. Values 0–500 pick IDLE1, 501–600 SWITCH12,
                    // 601–1000 IDLE2 and 1001–1119 SWITCH21. For example, a stored 600 becomes 601
                    // and selects index 2, while a stored 1119 wraps to 0 and selects index 0. The
                    // cycle speed therefore depends on how often the selector is called.
                    return new SelectiveAnimation((entitypatch) -> {
                        if (entitypatch instanceof GrayPatch grayPatch) {
                            grayPatch.idle++;
                            grayPatch.idle %= 1120;
                            if (grayPatch.idle <= 500) {
                                return 0;
                            } else if (grayPatch.idle <= 600) {
                                return 1;
                            } else if (grayPatch.idle <= 1000) {
                                return 2;
                            } else {
                                return 3;
                            }

                        }
                        // Any patch that is not a GrayPatch keeps no counter and always gets
                        // IDLE1.
                        return 0;
                    }, accessor, new AssetAccessor[]{HUI_XIN_IDLE1, HUI_XIN_SWITCH12, HUI_XIN_IDLE2, HUI_XIN_SWITCH21});
                });

        HUI_XIN_IDLE1 = builder.nextAccessor("biped/npc/hui_xin_idle1",
                (accessor) -> {
                    return new StaticAnimation(true, accessor, Armatures.BIPED);
                });

        HUI_XIN_IDLE2 = builder.nextAccessor("biped/npc/hui_xin_idle2",
                (accessor) -> {
                    return new StaticAnimation(true, accessor, Armatures.BIPED);
                });

        HUI_XIN_SWITCH12 = builder.nextAccessor("biped/npc/hui_xin_switch12",
                (accessor) -> {
                    return new StaticAnimation(true, accessor, Armatures.BIPED);
                });

        HUI_XIN_SWITCH21 = builder.nextAccessor("biped/npc/hui_xin_switch21",
                (accessor) -> {
                    return new StaticAnimation(true, accessor, Armatures.BIPED);
                });

        PLAYER_RAISE_A_FLAG = builder.nextAccessor("biped/npc/player_raise_a_flag",
                (accessor) -> (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(3.0F, (entitypatch, animation, params) -> {
                                    // Fires at 3.0F on the server only. An NPC playing this clip
                                    // reaches the event but does nothing, because only a
                                    // ServerPlayer passes the check below.
                                    Entity target = entitypatch.getOriginal();

                                    if (target instanceof ServerPlayer serverPlayer) {
                                        startDragonFlagPerformance(serverPlayer);
                                    }
                                }, AnimationEvent.Side.SERVER)
                        ));

        AVALON_COLOR = builder.nextAccessor("biped/npc/avalon_color",
                (accessor) -> (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
        );

        EXCALIBUR_PULL = builder.nextAccessor("biped/npc/excalibur_pull",
                (accessor) -> (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
        );

        BONFIRE_TOUCH = builder.nextAccessor("biped/npc/bonfire_touch",
                (accessor) -> (new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED))
                        .addEvents(
                                //播放音效
                                AnimationEvent.InTimeEvent.create(2.0F, (entitypatch, self, params) -> {
                                    // This sound event runs on BOTH sides. It passes null as the
                                    // first argument of m_6263_ and uses the entity's own m_5720_
                                    // value as the sound source.
                                    LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();


                                    attacker.m_9236_().m_6263_(null,
                                            attacker.m_20185_(),
                                            attacker.m_20186_(),
                                            attacker.m_20189_(),
                                            MideVoSoundInit.BONFIRE_TOUCH.get(),
                                            attacker.m_5720_(), 1.0F, 1.0F);

                                }, AnimationEvent.Side.BOTH),
                                //给玩家附加状态效果
                                AnimationEvent.InTimeEvent.create(3.0F, (entitypatch, animation, params) -> {
                                    Entity target = entitypatch.getOriginal();

                                    if (target instanceof ServerPlayer serverPlayer) {
                                        // Applies the MobEffects.f_216964_ effect for 70 ticks at
                                        // amplifier 0, with all three boolean flags false. Only a
                                        // ServerPlayer receives it.
                                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0, false, false, false));
                                    }
                                }, AnimationEvent.Side.SERVER),

                                //传送玩家
                                AnimationEvent.InTimeEvent.create(4.5F, (entitypatch, animation, params) -> {
                                    Entity target = entitypatch.getOriginal();

                                    // The guards below stop the move when the entity is not a
                                    // ServerPlayer, when there is no server, when the player is
                                    // already in THRONE_OF_ASH_DIMENSION, or when that level is
                                    // missing. In each case the clip simply continues.
                                    if (!(target instanceof ServerPlayer serverPlayer)) {
                                        return;
                                    }

                                    MinecraftServer server = serverPlayer.m_20194_();
                                    if (server == null) {
                                        return;
                                    }

                                    if (serverPlayer.m_9236_().m_46472_().equals(THRONE_OF_ASH_DIMENSION)) {
                                        return;
                                    }

                                    ServerLevel targetLevel = server.m_129880_(THRONE_OF_ASH_DIMENSION);
                                    if (targetLevel == null) {
                                        return;
                                    }

                                    // m_20334_ is given zeros and f_19789_ is reset on both sides
                                    // of m_8999_. The values are cleared before the call and
                                    // cleared again afterwards at the new position. Yaw and pitch
                                    // are carried over unchanged.
                                    serverPlayer.m_20334_(0.0D, 0.0D, 0.0D);
                                    serverPlayer.f_19789_ = 0.0F;
                                    serverPlayer.m_8999_(
                                            targetLevel,
                                            THRONE_OF_ASH_X,
                                            THRONE_OF_ASH_Y,
                                            THRONE_OF_ASH_Z,
                                            serverPlayer.m_146908_(),
                                            serverPlayer.m_146909_()
                                    );
                                    serverPlayer.m_20334_(0.0D, 0.0D, 0.0D);
                                    serverPlayer.f_19789_ = 0.0F;
                                }, AnimationEvent.Side.SERVER)
                        )

        );
    }

    /**
     * Spawns four spark particles where the two tool joints meet. It returns on a non-humanoid
     * armature and also when m_5776_ is false for the level.
     */
    private static void spawnAndreHammerSparks(LivingEntityPatch<?> entitypatch) {
        if (!(entitypatch.getArmature() instanceof HumanoidArmature armature)) {
            return;
        }

        LivingEntity andre = (LivingEntity) entitypatch.getOriginal();
        Level level = andre.m_9236_();
        if (!level.m_5776_()) {
            return;
        }

        Vec3 leftHandPos = AvalonAnimationUtils.getJointWorldPos(entitypatch, armature.toolL);
        Vec3 rightHandPos = AvalonAnimationUtils.getJointWorldPos(entitypatch, armature.toolR);
        // The impact point is the midpoint of the left and right tool joints, shifted by the fixed
        // world offset (0.5, 0, -0.45), which does not rotate with facing. For example, hands at
        // (10, 64, 20) and (11, 64, 20) give a midpoint of (10.5, 64, 20) and an impact point of
        // (11.0, 64, 19.55).
        Vec3 impactPos = leftHandPos.m_82549_(rightHandPos).m_82490_(0.5D).m_82520_(0.5D, 0.0D, -0.45D);

        for (int i = 0; i < 4; i++) {
            double angle = andre.m_217043_().m_188500_() * Math.PI * 2.0D;
            // Each random draw d scales the speed linearly. For d = 0.5, horizontal speed is 0.07
            // + 0.07 = 0.14 and vertical speed is 0.05 + 0.07 = 0.12. The angle spreads the sparks
            // around a full circle.
            double horizontalSpeed = 0.07D + andre.m_217043_().m_188500_() * 0.14D;
            double verticalSpeed = 0.05D + andre.m_217043_().m_188500_() * 0.14D;

            double velocityX = Math.cos(angle) * horizontalSpeed;
            double velocityZ = Math.sin(angle) * horizontalSpeed;
            // A small positional jitter, centred on zero, is added to each spark's spawn point. It
            // is ±0.03 at most horizontally and ±0.015 vertically for draws in [0, 1).
            double jitterX = (andre.m_217043_().m_188500_() - 0.5D) * 0.06D;
            double jitterY = (andre.m_217043_().m_188500_() - 0.5D) * 0.03D;
            double jitterZ = (andre.m_217043_().m_188500_() - 0.5D) * 0.06D;

            level.m_7106_(
                    (ParticleOptions) StarsParticleType.ALL_SPARK.get(),
                    impactPos.f_82479_ + jitterX,
                    impactPos.f_82480_ + jitterY,
                    impactPos.f_82481_ + jitterZ,
                    velocityX,
                    verticalSpeed,
                    velocityZ
            );
        }
    }

    private static void startDragonFlagPerformance(ServerPlayer player) {
        // Conditions are checked before anything is stored, so a player who fails them gets no
        // task, sound or particles.
        if (!canContinueDragonFlagTeleport(player)) {
            return;
        }

        UUID playerId = player.m_20148_();
        // Returns early if the player already has a task, so a repeated flag raise does not
        // restart or duplicate a running countdown.
        if (DRAGON_FLAG_TASKS.containsKey(playerId)) {
            return;
        }

        DRAGON_FLAG_TASKS.put(playerId, new DragonFlagTeleportTask(playerId, WIND_PERFORMANCE_DURATION_TICKS));

        ServerLevel level = player.m_284548_();
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_12519_,
                SoundSource.PLAYERS,
                0.9F,
                1.1F
        );

        // Elapsed 0 is divisible by 2, 4, 6 and 8, so this first call draws the tornado plus the
        // cloud, top and ground particles.
        spawnWindParticles(player, 0);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase means each task advances exactly once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (DRAGON_FLAG_TASKS.isEmpty()) {
            return;
        }

        MinecraftServer server = event.getServer();
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, DragonFlagTeleportTask>> iterator = DRAGON_FLAG_TASKS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, DragonFlagTeleportTask> entry = iterator.next();
            DragonFlagTeleportTask task = entry.getValue();
            // A null result means the UUID no longer maps to an online player. The task is then
            // discarded.
            ServerPlayer player = server.m_6846_().m_11259_(task.playerId);

            if (player == null || !canContinueDragonFlagTeleport(player)) {
                iterator.remove();
                continue;
            }

            // Both counters move together each tick, and elapsedTicks drives the particle phase.
            // From 40 remaining: tick 1 has elapsed 1 and 39 remaining, tick 38 has 2 remaining
            // and fires the burst, and tick 40 reaches 0 and ends the task.
            task.elapsedTicks++;
            task.ticksRemaining--;

            // Wind particles are drawn only on even elapsed ticks, so the modulus checks inside
            // spawnWindParticles see only even values.
            if (task.elapsedTicks % 2 == 0) {
                spawnWindParticles(player, task.elapsedTicks);
            }
            if (task.ticksRemaining == 2) {
                spawnFinalWindBurst(player);
            }
            if (task.ticksRemaining > 0) {
                continue;
            }

            // The entry is removed before the move is attempted. If completeDragonCastleTeleport
            // returns early, the task is gone and is not retried.
            iterator.remove();
            completeDragonCastleTeleport(server, player);
        }
    }

    /**
     * Requires that m_213877_ be false, m_6084_ be true, the item from m_21205_ be a
     * DragonFlagItem, the level key equal Level.f_46428_, and Y be at least 192.0. Failing any one
     * of these ends or prevents the countdown.
     */
    private static boolean canContinueDragonFlagTeleport(ServerPlayer player) {
        if (player.m_213877_() || !player.m_6084_()) {
            return false;
        }

        if (!(player.m_21205_().m_41720_() instanceof DragonFlagItem)) {
            return false;
        }

        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) {
            return false;
        }

        return player.m_20186_() >= 192.0D;
    }

    private static void spawnWindParticles(ServerPlayer player, int elapsedTicks) {
        ServerLevel level = player.m_284548_();
        double centerX = player.m_20185_();
        double centerY = player.m_20186_();
        double centerZ = player.m_20189_();
        // The phase turns the whole spiral by 0.3 radians per elapsed tick.
        double phase = elapsedTicks * 0.3D;
        double tornadoHeight = 2.8D;
        int heightSteps = 7;

        for (int step = 0; step < heightSteps; step++) {
            // Seven points run from progress 0 to 1 in sixths. Height rises from +0.15 to +2.95,
            // radius widens from 0.25 to 1.15, and the angle sweeps 3.2π, i.e. 1.6 turns. At step
            // 3, progress 0.5 gives height +1.55, radius 0.7 and angle phase + 1.6π.
            double progress = (double) step / (double) (heightSteps - 1);
            double particleY = centerY + 0.15D + tornadoHeight * progress;
            double radius = 0.25D + progress * 0.9D;
            double angle = phase + progress * Math.PI * 3.2D;
            double particleX = centerX + Math.cos(angle) * radius;
            double particleZ = centerZ + Math.sin(angle) * radius;

            level.m_8767_(
                    WIND_DUST,
                    particleX,
                    particleY,
                    particleZ,
                    1,
                    0.015D,
                    0.025D,
                    0.015D,
                    0.0D
            );
        }

        // Since only even ticks reach this method, this cloud particle appears on every second
        // call. It sits half a turn from the phase, at radius 0.65 and height 1.35.
        if (elapsedTicks % 4 == 0) {
            double middleAngle = phase + Math.PI;
            double middleRadius = 0.65D;
            double cloudX = centerX + Math.cos(middleAngle) * middleRadius;
            double cloudZ = centerZ + Math.sin(middleAngle) * middleRadius;

            level.m_8767_(
                    ParticleTypes.f_123796_,
                    cloudX,
                    centerY + 1.35D,
                    cloudZ,
                    1,
                    0.03D,
                    0.04D,
                    0.03D,
                    0.01D
            );
        }

        // Fires on every fourth call, a quarter turn behind the cloud, near the tornado's top at
        // radius 0.95.
        if (elapsedTicks % 8 == 0) {
            double topAngle = phase + Math.PI * 1.5D;

            level.m_8767_(
                    ParticleTypes.f_123810_,
                    centerX + Math.cos(topAngle) * 0.95D,
                    centerY + 2.65D,
                    centerZ + Math.sin(topAngle) * 0.95D,
                    1,
                    0.02D,
                    0.04D,
                    0.02D,
                    0.01D
            );
        }

        // With only even ticks arriving, this fires at elapsed 0, 6, 12 and so on. It spawns two
        // particles spread around the player's feet.
        if (elapsedTicks % 6 == 0) {
            level.m_8767_(
                    ParticleTypes.f_123759_,
                    centerX,
                    centerY + 0.1D,
                    centerZ,
                    2,
                    0.3D,
                    0.05D,
                    0.3D,
                    0.015D
            );
        }
    }

    /**
     * Called once per task, when 2 ticks remain. It spawns 12, 8 and 4 particles around the player
     * and plays one sound at their position.
     */
    private static void spawnFinalWindBurst(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        double centerX = player.m_20185_();
        double centerY = player.m_20186_();
        double centerZ = player.m_20189_();

        level.m_8767_(WIND_DUST, centerX, centerY + 1.2D, centerZ, 12, 0.55D, 0.85D, 0.55D, 0.02D);
        level.m_8767_(ParticleTypes.f_123796_, centerX, centerY + 0.9D, centerZ, 8, 0.45D, 0.55D, 0.45D, 0.035D);
        level.m_8767_(ParticleTypes.f_123810_, centerX, centerY + 1.3D, centerZ, 4, 0.3D, 0.55D, 0.3D, 0.025D);
        level.m_6263_(
                null,
                centerX,
                centerY,
                centerZ,
                SoundEvents.f_11893_,
                SoundSource.PLAYERS,
                0.8F,
                1.15F
        );
    }

    private static void completeDragonCastleTeleport(MinecraftServer server, ServerPlayer player) {
        // Repeats the continuation checks before any movement, then needs the
        // DRAGON_CASTLE_DIMENSION level to exist.
        if (!canContinueDragonFlagTeleport(player)) {
            return;
        }

        ServerLevel targetLevel = server.m_129880_(DRAGON_CASTLE_DIMENSION);
        if (targetLevel == null) {
            return;
        }

        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
        player.m_8999_(
                targetLevel,
                DRAGON_CASTLE_X,
                DRAGON_CASTLE_Y,
                DRAGON_CASTLE_Z,
                player.m_146908_(),
                player.m_146909_()
        );
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
        // m_6330_ plays the sound on the player, after the move. The particles below are spawned
        // in the target level at the fixed castle coordinates rather than at the player.
        player.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 0.8F, 1.0F);
        targetLevel.m_8767_(WIND_DUST, DRAGON_CASTLE_X, DRAGON_CASTLE_Y + 1.0D, DRAGON_CASTLE_Z, 10, 0.45D, 0.65D, 0.45D, 0.02D);
        targetLevel.m_8767_(ParticleTypes.f_123796_, DRAGON_CASTLE_X, DRAGON_CASTLE_Y + 0.5D, DRAGON_CASTLE_Z, 6, 0.4D, 0.25D, 0.4D, 0.025D);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops a pending task at logout. Without this, the tick loop would still discard it later
        // when the UUID lookup returns null.
        DRAGON_FLAG_TASKS.remove(event.getEntity().m_20148_());
    }

    /**
     * Mutable per-player countdown state. It is created by startDragonFlagPerformance and advanced
     * only by onServerTick.
     */
    private static class DragonFlagTeleportTask {
        private final UUID playerId;
        private int ticksRemaining;
        private int elapsedTicks;

        private DragonFlagTeleportTask(UUID playerId, int ticksRemaining) {
            this.playerId = playerId;
            this.ticksRemaining = ticksRemaining;
            this.elapsedTicks = 0;
        }
    }
}
