/*
 * Adds parry and warning behaviour to Scylla bosses through Forge event handlers. Each player tick
 * attaches one parry listener to that player's Epic Fight patch, tracked in a weak set so each
 * patch is registered only once. Each Scylla tick first re-applies any pending stagger lock, then
 * advances a per-entity attack-state tick counter and uses it to time danger sounds and particles.
 * A parried hit from an anchor entity or from Scylla in a parryable window staggers the boss, and
 * that stagger state is then held for three more ticks. All per-entity state lives in weak maps
 * keyed by the entity objects.
 */
package com.midevo.evvirex.events;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Ceraunus_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScyllaCombatCompat {
    /**
     * Fixed id under which the parry listener is added to every player patch's
     * TAKE_DAMAGE_EVENT_ATTACK list, with priority -1.
     */
    private static final UUID PARRY_LISTENER_ID = UUID.fromString("eb9e5669-0500-4bea-8bb2-4ff0ee4ea642");
    private static final double WARNING_RANGE = 32.0;
    private static final Map<Scylla_Entity, AttackTracker> ATTACK_TRACKERS = new WeakHashMap<>();
    /**
     * Remaining ticks during which the stagger state is forced back on; entries are added by
     * staggerScylla and counted down by applyParryStateLock.
     */
    private static final Map<Scylla_Entity, Integer> PARRY_STATE_LOCK = new WeakHashMap<>();
    private static final Set<PlayerPatch<?>> REGISTERED_PLAYER_PATCHES =
            Collections.newSetFromMap(new WeakHashMap<>());

    private ScyllaCombatCompat() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Runs only when the level's f_46443_ flag is false; the same check guards the Scylla tick
        // handler.
        if (event.player.m_9236_().f_46443_) {
            return;
        }

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(event.player);
        // The set holds patch instances, so a new patch object for the same player is registered
        // again, while a patch already seen is skipped.
        if (playerPatch == null || REGISTERED_PLAYER_PATCHES.contains(playerPatch)) {
            return;
        }

        playerPatch.getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,
                PARRY_LISTENER_ID, damageEvent -> handlePerfectParry(damageEvent), -1);
        REGISTERED_PLAYER_PATCHES.add(playerPatch);
    }

    @SubscribeEvent
    public static void onScyllaTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Scylla_Entity scylla)) {
            return;
        }

        if (scylla.m_9236_().f_46443_) {
            return;
        }

        // Runs before the tracker update so that while the lock is active the tracker reads the
        // forced state 19, not whatever the boss AI set this tick.
        applyParryStateLock(scylla);

        AttackTracker tracker = ATTACK_TRACKERS.computeIfAbsent(scylla, ignored -> new AttackTracker());
        tracker.update(scylla.getAttackState());
        handleDangerWarning(scylla, tracker.attackState, tracker.stateTick);
    }

    private static void handlePerfectParry(TakeDamageEvent.Attack event) {
        if (!event.isParried()) {
            return;
        }

        Entity directEntity = event.getDamageSource().m_7640_();

        if (directEntity instanceof Scylla_Ceraunus_Entity anchor) {
            // The controller is read before its UUID is cleared on the next lines.
            Entity controller = anchor.getController();

            anchor.setGrab(false);
            anchor.setHookMode(false);
            anchor.setControllerUUID(null);
            anchor.m_146870_();

            if (controller instanceof Scylla_Entity scylla) {
                scylla.setAnchorUUID(null);
                staggerScylla(scylla);
            }
            return;
        }

        if (directEntity instanceof Scylla_Entity scylla && isNativeParryableWindow(scylla)) {
            staggerScylla(scylla);
        }
    }

    /**
     * States 1 to 3 are always parryable, and state 4 only for its first 20 ticks. With no tracker
     * yet, stateTick becomes Integer.MAX_VALUE, so state 4 counts as not parryable.
     */
    private static boolean isNativeParryableWindow(Scylla_Entity scylla) {
        int attackState = scylla.getAttackState();
        AttackTracker tracker = ATTACK_TRACKERS.get(scylla);
        int stateTick = tracker == null ? Integer.MAX_VALUE : tracker.stateTick;

        return switch (attackState) {
            case 1, 2, 3 -> true;
            case 4 -> stateTick <= 20;
            default -> false;
        };
    }

    /**
     * Sets the staggered state, removes any anchor, stops navigation, keeps vertical speed while
     * cutting horizontal speed to a fifth, and broadcasts entity event 11. A velocity of (1.0,
     * -0.5, 0.5) becomes (0.2, -0.5, 0.1).
     */
    private static void staggerScylla(Scylla_Entity scylla) {
        if (scylla.m_21224_()) {
            return;
        }

        Entity anchor = scylla.getAnchor();
        if (anchor != null) {
            anchor.m_146870_();
        }

        scylla.setAnchorUUID(null);
        scylla.setChainAnchor(false);
        scylla.setEye(false);
        scylla.setParryCount(25);
        scylla.setAttackState(19);
        scylla.m_21573_().m_26573_();
        Vec3 movement = scylla.m_20184_();
        scylla.m_20334_(movement.f_82479_ * 0.2, movement.f_82480_, movement.f_82481_ * 0.2);
        scylla.m_9236_().m_7605_(scylla, (byte) 11);

        // Three further ticks of lock. applyParryStateLock re-applies the state at counts 3, 2 and
        // 1, then removes the entry.
        PARRY_STATE_LOCK.put(scylla, 3);
    }

    // Re-applies the stagger state while locked ticks remain
    private static void applyParryStateLock(Scylla_Entity scylla) {
        Integer remainingTicks = PARRY_STATE_LOCK.get(scylla);
        if (remainingTicks == null) {
            return;
        }

        if (remainingTicks <= 0 || scylla.m_21224_()) {
            PARRY_STATE_LOCK.remove(scylla);
            return;
        }

        scylla.setParryCount(25);
        if (scylla.getAttackState() != 19) {
            scylla.setAttackState(19);
        }
        scylla.m_21573_().m_26573_();

        // Removing at 1 rather than storing 0 keeps the map empty once the lock ends. The earlier
        // check for zero or below only catches entries left by a dead entity or stored directly.
        if (remainingTicks == 1) {
            PARRY_STATE_LOCK.remove(scylla);
        } else {
            PARRY_STATE_LOCK.put(scylla, remainingTicks - 1);
        }
    }

    /**
     * stateTick rises by one per tick while the state holds and restarts at 1 on any change, so
     * each case fires at most once per entry into its state. For example, state 9 warns on its
     * 47th tick.
     */
    private static void handleDangerWarning(Scylla_Entity scylla, int attackState, int stateTick) {
        switch (attackState) {
            case 7 -> {
                if (stateTick == 21) {
                    sendDanger(scylla, StarsParticleType.DANGER_RED.get());
                }
            }
            case 8 -> {
                if (stateTick == 27) {
                    sendDanger(scylla, StarsParticleType.DANGER_RED.get());
                }
            }
            case 9 -> {
                if (stateTick == 47) {
                    sendDanger(scylla, StarsParticleType.DANGER_BLACK.get());
                }
            }
            case 10, 11 -> {
                if (stateTick == 18) {
                    sendDanger(scylla, StarsParticleType.DANGER.get());
                }
            }
            case 12 -> {
                if (stateTick == 55) {
                    sendDanger(scylla, StarsParticleType.DANGER_BLACK.get());
                }
            }
            case 13 -> {
                if (stateTick == 12) {
                    sendDanger(scylla, StarsParticleType.DANGER.get());
                }
            }
            case 16 -> {
                if (stateTick == 1) {
                    sendDanger(scylla, StarsParticleType.DANGER_RED.get());
                }
            }
            case 18 -> {
                if (stateTick == 17) {
                    sendDanger(scylla, StarsParticleType.DANGER_RED.get());
                }
            }
            case 20 -> {
                if (stateTick == 13) {
                    sendDanger(scylla, StarsParticleType.DANGER_RED.get());
                }
            }
            default -> {
            }
        }
    }


    private static void sendDanger(Scylla_Entity scylla, SimpleParticleType particleType) {
        if (!(scylla.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        scylla.m_9236_().m_5594_(null, scylla.m_20183_(), StarsSounds.DANGER.get(),
                SoundSource.HOSTILE, 10.0f, 1.0f);


        // The box is inflated by 32, but the filter keeps only players within a true 32-block
        // radius (squared distance at most 1024) who pass m_6084_ and not m_5833_.
        AABB warningArea = scylla.m_20191_().m_82400_(WARNING_RANGE);
        for (Player player : serverLevel.m_6443_(Player.class, warningArea,
                candidate -> candidate.m_6084_()
                        && !candidate.m_5833_()
                        && candidate.m_20280_(scylla) <= WARNING_RANGE * WARNING_RANGE)) {
            // Spawns one particle 2.3 blocks above each selected player, with zero spread and zero
            // speed.
            serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_() + 2.3,
                    player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Counts consecutive ticks spent in the current attack state of one Scylla.
     */
    private static final class AttackTracker {
        /**
         * Starts at Integer.MIN_VALUE so the first update always counts as a state change, which
         * sets stateTick to 1.
         */
        private int attackState = Integer.MIN_VALUE;
        private int stateTick;

        private void update(int currentAttackState) {
            if (attackState != currentAttackState) {
                attackState = currentAttackState;
                stateTick = 1;
            } else {
                stateTick++;
            }
        }
    }
}
