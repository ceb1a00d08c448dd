/*
 * Routes server-side Forge events through DDNpcDuelManager and DimensionArenaEvents to keep an NPC
 * duel consistent. Player ticks drop stale duel data, and interaction handlers block dialogue with
 * a fighting NPC. Hurt handlers decide which damage counts and turn threshold-crossing hits into a
 * scripted win or loss. Death handlers settle lethal and non-lethal duels, and living ticks run
 * intro timing, idle cleanup and the distance rule. When the NPC's recorded target is null or
 * fails the m_6084_/m_5833_ checks, each path asks DimensionArenaEvents.handoffDuelTarget for a
 * replacement and aborts the duel if none comes back.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DDNpcDuelEvents {

    /**
     * Per-player throttle holding the player's f_19797_ at the last notice. Weak keys let an entry
     * go once its player object is no longer referenced elsewhere.
     */
    private static final Map<ServerPlayer, Integer> LAST_NOTICE_TICK = new WeakHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires this for both tick phases, so filtering to END makes the check run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Only f_19797_ values divisible by 40 pass (0, 40, 80…), so the consistency check is
        // periodic rather than every tick.
        if (player.f_19797_ % 40 != 0) {
            return;
        }

        // Players without the DDNpcDuelActive persistent flag are skipped.
        if (!player.getPersistentData().m_128471_("DDNpcDuelActive")) {
            return;
        }

        PathfinderMob duelNpc = DDNpcDuelManager.getPlayerDuelNpc(player);
        // Clears the player's duel data if the NPC is gone, fails m_6084_, has stopped fighting,
        // or no longer targets this player.
        if (duelNpc == null || !duelNpc.m_6084_() || !DDNpcDuelManager.isFighting(duelNpc) || !DDNpcDuelManager.isDuelTarget(duelNpc, player)) {
            DDNpcDuelManager.clearPlayerDuelData(player);
        }
    }

    /**
     * Cancels any interaction with a fighting supported NPC so its normal handling does not run,
     * repairing the NPC's target on the way. Players who are not the duel target also get a
     * throttled message naming the ongoing duel.
     */
    private static void cancelDialogueDuringDuel(PlayerInteractEvent event, Entity target) {
        if (!(target instanceof PathfinderMob npc)) {
            return;
        }

        if (!DDNpcDuelManager.isSupportedDuelNpc(npc) || !DDNpcDuelManager.isFighting(npc)) {
            return;
        }

        ServerPlayer owner = DDNpcDuelManager.getTargetPlayer(npc);
        if (owner == null || !owner.m_6084_() || owner.m_5833_()) {
            owner = DimensionArenaEvents.handoffDuelTarget(npc);
            if (owner == null) {
                DDNpcDuelManager.abortDuel(npc, null);
                return;
            }
        }
        // While the intro is pending the target is left alone; afterwards the NPC's m_5448_ is
        // forced back to the owner.
        if (!DDNpcDuelManager.isIntroPending(npc) && npc.m_5448_() != owner) {
            DDNpcDuelManager.forceDuelTarget(npc, owner);
        }

        // PASS is set as the cancellation result so the cancelled interaction reports no action
        // taken.
        event.setCancellationResult(InteractionResult.PASS);
        event.setCanceled(true);

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The duel's own target is blocked silently; only bystanders are told why.
        if (DDNpcDuelManager.isDuelTarget(npc, player)) {
            return;
        }

        Integer lastNotice = LAST_NOTICE_TICK.get(player);
        // Shows at most one notice per 40 ticks per player. With the last notice at 100, tick 130
        // gives 30 and is skipped, while tick 140 gives 40 and shows.
        if (lastNotice == null || player.f_19797_ - lastNotice >= 40) {
            LAST_NOTICE_TICK.put(player, player.f_19797_);
            // An absent duel id becomes "npc", which matches none of the known ids and so selects
            // the generic last message.
            String duelId = DDNpcDuelManager.getDuelId(npc).orElse("npc");
            Component message = "white_shadow".equals(duelId)
                    ? Component.m_237113_("森白影魔的试炼尚未结束。")
                    : "valkyrie_queen".equals(duelId)
                    ? Component.m_237113_("女武神王的审判尚未结束。")
                    : "golden_flame".equals(duelId)
                    ? Component.m_237113_("金焰神王的试炼尚未结束。")
                    : "abyss_watcher".equals(duelId)
                    ? Component.m_237113_("凝渊人的失控战斗尚未结束。")
                    : Component.m_237113_("该 NPC 正在考验另一名巡夜者。");
            player.m_5661_(message, true);
        }
    }

    /**
     * HIGHEST priority makes the cancellation happen before normal-priority listeners see the
     * event. Both interact variants share the same path.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDuelNpcEntityInteract(PlayerInteractEvent.EntityInteract event) {
        cancelDialogueDuringDuel(event, event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDuelNpcEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        cancelDialogueDuringDuel(event, event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Events whose level has f_46443_ set are ignored.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        // Both handlers run, but each returns early on its type check, so at most one of them acts
        // on a given entity.
        handleNpcHurt(event);
        handlePlayerHurt(event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        // If a lethal duel can hand off to another player, this player only records a loss and is
        // released while the fight continues. Otherwise the duel is aborted as a loss, or stale
        // data is cleared when there is no live fighting NPC.
        if (event.getEntity() instanceof ServerPlayer player) {
            PathfinderMob duelNpc = DDNpcDuelManager.getPlayerDuelNpc(player);
            if (duelNpc != null && duelNpc.m_6084_() && DDNpcDuelManager.isFighting(duelNpc)) {
                if (DDNpcDuelManager.isLethalDuel(duelNpc) && DimensionArenaEvents.handoffDuelTarget(duelNpc) != null) {
                    DDNpcDuelManager.recordPlayerDuelResult(player, DDNpcDuelManager.getDuelId(duelNpc).orElse(null), "PLAYER_LOSE");
                    DDNpcDuelManager.clearPlayerDuelData(player);
                    return;
                }
                DDNpcDuelManager.abortDuel(duelNpc, player, "PLAYER_LOSE");
            } else {
                DDNpcDuelManager.clearPlayerDuelData(player);
            }
            return;
        }

        if (event.getEntity() instanceof PathfinderMob npc
                && DDNpcDuelManager.isSupportedDuelNpc(npc)
                && DDNpcDuelManager.isFighting(npc)) {
            ServerPlayer owner = DDNpcDuelManager.getTargetPlayer(npc);
            // In a lethal duel the death is not cancelled. Credit goes to the responsible player,
            // falling back to the owner, and an owner who did not land the kill is released.
            if (DDNpcDuelManager.isLethalDuel(npc)) {
                ServerPlayer killer = getResponsiblePlayer(event.getSource());
                DDNpcDuelManager.prepareLethalBossDeath(npc, killer != null ? killer : owner);
                if (owner != null && owner != killer) {
                    DDNpcDuelManager.clearPlayerDuelData(owner);
                }
                return;
            }

            // A non-lethal duel NPC never actually dies: death is cancelled, m_20331_ is set
            // false, and the owner wins, or the duel aborts when no owner is recorded.
            event.setCanceled(true);
            npc.m_20331_(false);
            if (owner != null) {
                DDNpcDuelManager.finishPlayerWin(npc, owner);
            } else {
                DDNpcDuelManager.abortDuel(npc, null);
            }
        }
    }

    /**
     * Decides whether damage to a supported duel NPC is allowed and whether a non-lethal duel
     * should end as a player win.
     */
    private static void handleNpcHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof PathfinderMob npc) || !DDNpcDuelManager.isSupportedDuelNpc(npc)) {
            return;
        }

        ServerPlayer attacker = getResponsiblePlayer(event.getSource());
        // Outside a fight the NPC takes no damage: the hit is cancelled, m_20331_ is set true and
        // combat intent is cleared.
        if (!DDNpcDuelManager.isFighting(npc)) {
            npc.m_20331_(true);
            DDNpcDuelManager.clearCombatIntent(npc);
            event.setCanceled(true);
            return;
        }
        // Hits during the intro are cancelled.
        if (DDNpcDuelManager.isIntroPending(npc)) {
            event.setCanceled(true);
            return;
        }

        ServerPlayer owner = DDNpcDuelManager.getTargetPlayer(npc);
        if (owner == null || !owner.m_6084_() || owner.m_5833_()) {
            owner = DimensionArenaEvents.handoffDuelTarget(npc);
            if (owner == null) {
                event.setCanceled(true);
                DDNpcDuelManager.abortDuel(npc, null);
                return;
            }
        }
        if (npc.m_5448_() != owner) {
            DDNpcDuelManager.forceDuelTarget(npc, owner);
        }
        LivingEntity genericAttacker = DimensionArenaEvents.resolveArenaThreatAttacker(event.getSource());
        // In lethal duels a player attacker must pass isEligibleDuelAttacker, any other entity
        // must pass isEligibleArenaThreatAttacker, and a null attacker is rejected. In non-lethal
        // duels only the responsible player who is the duel target may hurt the NPC.
        boolean actualAttackerAllowed = DDNpcDuelManager.isLethalDuel(npc)
                ? (genericAttacker instanceof ServerPlayer actualPlayer
                    ? DimensionArenaEvents.isEligibleDuelAttacker(npc, actualPlayer)
                    : genericAttacker != null && DimensionArenaEvents.isEligibleArenaThreatAttacker(npc, genericAttacker))
                : (attacker != null && DDNpcDuelManager.isDuelTarget(npc, attacker));
        if (!actualAttackerAllowed) {
            event.setCanceled(true);
            return;
        }

        if (DDNpcDuelManager.isLethalDuel(npc)) {
            // Lethal bosses take the damage normally instead of ending in a scripted win.
            return;
        }

        // With m_21233_ 100 and a ratio of 0.3 the threshold is 30. At 40 health a 12-point hit
        // predicts 28 ≤ 30, so it is cancelled and the win fires. The attacker passed on is the
        // duel target, as the allowed check required.
        float predictedHealth = npc.m_21223_() - event.getAmount();
        float threshold = npc.m_21233_() * DDNpcDuelManager.NPC_WIN_THRESHOLD_RATIO;

        // Non-lethal duels end as a player win once the NPC would drop to 30% health.
        if (predictedHealth <= threshold) {
            event.setCanceled(true);
            DDNpcDuelManager.finishPlayerWin(npc, attacker);
        }
    }

    /**
     * Ends a non-lethal duel as a player loss when a hit from the duel NPC would take the player
     * to the loss threshold or below.
     */
    private static void handlePlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        PathfinderMob duelNpc = DDNpcDuelManager.getPlayerDuelNpc(player);
        if (duelNpc == null || !duelNpc.m_6084_()) {
            // Any hurt player without a live duel NPC has their duel data cleared.
            DDNpcDuelManager.clearPlayerDuelData(player);
            return;
        }

        if (!DDNpcDuelManager.isFighting(duelNpc)) {
            return;
        }

        // Lethal duels let player damage through; a player's death is then settled in
        // onLivingDeath.
        if (DDNpcDuelManager.isLethalDuel(duelNpc)) {
            return;
        }

        Entity attacker = event.getSource().m_7639_();
        Entity directAttacker = event.getSource().m_7640_();

        // The source's two entities are compared to the NPC by m_20148_, so a hit counts if either
        // of them is the duel NPC.
        boolean causedByDuelNpc = false;
        if (attacker != null && attacker.m_20148_().equals(duelNpc.m_20148_())) {
            causedByDuelNpc = true;
        }
        if (directAttacker != null && directAttacker.m_20148_().equals(duelNpc.m_20148_())) {
            causedByDuelNpc = true;
        }

        if (!causedByDuelNpc) {
            return;
        }

        // If PLAYER_LOSE_HEALTH were 2, a player at 6 health taking 5 predicts 1 ≤ 2, so the hit
        // is cancelled and the loss recorded.
        float predictedHealth = player.m_21223_() - event.getAmount();
        if (predictedHealth <= DDNpcDuelManager.PLAYER_LOSE_HEALTH) {
            event.setCanceled(true);
            DDNpcDuelManager.finishPlayerLose(duelNpc, player);
        }
    }

    /**
     * Checks the source's m_7639_ entity, then its m_7640_ entity, then the m_19749_ of a
     * projectile. Returns the first ServerPlayer found, or null.
     */
    private static ServerPlayer getResponsiblePlayer(DamageSource source) {
        Entity entity = source.m_7639_();
        if (entity instanceof ServerPlayer player) {
            return player;
        }

        Entity direct = source.m_7640_();
        if (direct instanceof ServerPlayer directPlayer) {
            return directPlayer;
        }
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer shooter) {
            return shooter;
        }

        return null;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_) {
            return;
        }

        if (!(living instanceof PathfinderMob npc) || !DDNpcDuelManager.isSupportedDuelNpc(npc)) {
            return;
        }

        // While tickPendingIntro reports an intro in progress, the rest of the tick is skipped.
        if (DDNpcDuelManager.tickPendingIntro(npc)) {
            return;
        }

        if (!DDNpcDuelManager.isFighting(npc)) {
            // Idle cleanup runs every 20th tick of the NPC. Idle lethal bosses also get m_21557_
            // and m_20331_ set true.
            if (npc.f_19797_ % 20 == 0) {
                DDNpcDuelManager.clearCombatIntent(npc);
                if (DDNpcDuelManager.isLethalDuel(npc)) {
                    npc.m_21557_(true);
                    npc.m_20331_(true);
                }
            }
            return;
        }

        ServerPlayer target = DDNpcDuelManager.getTargetPlayer(npc);
        if (target == null || !target.m_6084_() || target.m_5833_()) {
            target = DimensionArenaEvents.handoffDuelTarget(npc);
            if (target == null) {
                DDNpcDuelManager.abortDuel(npc, null);
                return;
            }
        }

        // Leaving MAX_FIGHT_DISTANCE counts as a loss: lethal duels abort with PLAYER_LOSE, while
        // non-lethal ones go through finishPlayerLose.
        if (npc.m_20270_(target) > DDNpcDuelManager.MAX_FIGHT_DISTANCE) {
            if (DDNpcDuelManager.isLethalDuel(npc)) {
                DDNpcDuelManager.abortDuel(npc, target, "PLAYER_LOSE");
            } else {
                DDNpcDuelManager.finishPlayerLose(npc, target);
            }
        }
    }
}
