/*
 * Feeds parried attacks from supported Cataclysm bosses into CataclysmBossPoiseManager. A
 * server-side player tick handler attaches an Epic Fight TAKE_DAMAGE_EVENT_ATTACK listener to each
 * PlayerPatch and records the patch in a weak set. When that listener sees a parried attack with
 * positive damage, it traces the damage source back to a supported boss. It then passes the boss,
 * player, source and damage to the manager.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.combat.poise.CataclysmBossPoiseManager;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Ceraunus_Entity;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CataclysmBossPoiseParryCompat {
    /**
     * Fixed id under which the parry listener is added to each patch's event listener.
     */
    private static final UUID PARRY_LISTENER_ID = UUID.fromString("5914dc39-a738-4e31-95ca-0ec8baf8809f");
    /**
     * A WeakHashMap backs this set, so patches that are no longer referenced elsewhere can drop
     * out of it. Any patch not yet in the set gets the listener attached on its next END tick.
     */
    private static final Set<PlayerPatch<?>> REGISTERED_PLAYER_PATCHES = Collections.newSetFromMap(new WeakHashMap<>());

    private CataclysmBossPoiseParryCompat() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handlers are attached only at the END phase and only when the level's f_46443_ is false.
        // Ticks in the client world do nothing.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(event.player);
        if (playerPatch != null && !REGISTERED_PLAYER_PATCHES.contains(playerPatch)) {
            // The listener is added first and the patch is recorded afterwards. The set's only job
            // is to stop a second addition on later ticks.
            playerPatch.getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, PARRY_LISTENER_ID, CataclysmBossPoiseParryCompat::handleSuccessfulParry, -1);
            REGISTERED_PLAYER_PATCHES.add(playerPatch);
        }
    }

    /**
     * Attacks that were not parried are ignored. So are attacks with no supported boss behind them
     * and attacks with zero or negative damage.
     */
    private static void handleSuccessfulParry(TakeDamageEvent.Attack event) {
        if (!event.isParried()) {
            return;
        }

        LivingEntity boss = resolveCataclysmBoss(event);
        if (boss == null) {
            return;
        }

        float attackDamage = event.getDamage();
        if (attackDamage <= 0.0F) {
            return;
        }

        // The cast to ServerPlayerPatch relies on the listener having been attached on the server
        // side only.
        ServerPlayer player = (ServerPlayer)((ServerPlayerPatch)event.getPlayerPatch()).getOriginal();
        CataclysmBossPoiseManager.handleSuccessfulParry(boss, player, event.getDamageSource(), attackDamage);
    }

    /**
     * Checks the source's m_7639_ entity, then its m_7640_ entity. Next come the m_19749_ owners
     * of either one when it is a Projectile, then the controller of a Scylla_Ceraunus_Entity in
     * either slot. The first supported boss found is returned; null means the parry is ignored.
     */
    private static LivingEntity resolveCataclysmBoss(TakeDamageEvent.Attack event) {
        Entity owner = event.getDamageSource().m_7639_();
        LivingEntity boss = asSupportedBoss(owner);
        if (boss != null) {
            return boss;
        }

        Entity direct = event.getDamageSource().m_7640_();
        boss = asSupportedBoss(direct);
        if (boss != null) {
            return boss;
        }

        if (direct instanceof Projectile projectile) {
            boss = asSupportedBoss(projectile.m_19749_());
            if (boss != null) {
                return boss;
            }
        }

        if (owner instanceof Projectile projectile) {
            boss = asSupportedBoss(projectile.m_19749_());
            if (boss != null) {
                return boss;
            }
        }

        if (direct instanceof Scylla_Ceraunus_Entity anchor) {
            boss = asSupportedBoss(anchor.getController());
            if (boss != null) {
                return boss;
            }
        }

        if (owner instanceof Scylla_Ceraunus_Entity anchor) {
            return asSupportedBoss(anchor.getController());
        }

        return null;
    }

    /**
     * instanceof is false for null, so null and non-living entities are turned away before the
     * manager is asked.
     */
    private static LivingEntity asSupportedBoss(Entity entity) {
        if (entity instanceof LivingEntity living && CataclysmBossPoiseManager.isSupportedBoss(living)) {
            return living;
        }
        return null;
    }
}
