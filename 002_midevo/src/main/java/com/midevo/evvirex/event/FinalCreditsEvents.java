/*
 * Schedules a one-time final-credits screen for the player who kills the duel_dimension
 * avatar_of_the_end entity. onLivingDeath arms a countdown in the killer's persistent data, and
 * onPlayerTick counts it down on the server. When it runs out, onPlayerTick marks the credits as
 * played and sends ClientboundOpenFinalCreditsPacket to that player alone. onPlayerClone copies
 * both tags onto the new player object, so neither the countdown nor the played flag is lost.
 * returnToNightWatchFort is a separate entry point that teleports a player with a fixed command.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.network.ClientboundOpenFinalCreditsPacket;
import com.midevo.evvirex.network.MideVoNetwork;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FinalCreditsEvents {

    private static final ResourceLocation AVATAR_OF_THE_END =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "avatar_of_the_end");

    private static final String TAG_PLAYED = "midevo_final_credits_played";
    private static final String TAG_DELAY = "midevo_final_credits_delay";
    /**
     * Countdown length in player ticks; the trace in onPlayerTick shows when the packet is
     * actually sent.
     */
    private static final int DELAY_TICKS = 100;

    private static final String RETURN_TO_FORTRESS_COMMAND =
            String.format("execute in %s as @s run tp %d %d %d", "duel_dimension:night_watch_fort", 577, 217, 59);

    private FinalCreditsEvents() {
    }

    public static void returnToNightWatchFort(ServerPlayer player) {
        // With no server the command cannot be dispatched, so the call does nothing.
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }
        // Runs the command with a source derived from the player, so @s resolves to that player.
        server.m_129892_().m_230957_(player.m_20203_().m_81324_().m_81325_(2), RETURN_TO_FORTRESS_COMMAND);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        ResourceLocation deadEntityId = BuiltInRegistries.f_256780_.m_7981_(event.getEntity().m_6095_());
        if (!AVATAR_OF_THE_END.equals(deadEntityId)) {
            return;
        }

        // Only kills credited to a ServerPlayer count; environmental deaths and kills by
        // non-player entities schedule nothing.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer serverPlayer)) {
            return;
        }

        CompoundTag data = serverPlayer.getPersistentData();
        // A player who has already seen the credits, or whose countdown is already running, is
        // ignored, so a second kill neither restarts nor doubles the delay.
        if (data.m_128471_(TAG_PLAYED) || data.m_128441_(TAG_DELAY)) {
            return;
        }

        data.m_128405_(TAG_DELAY, DELAY_TICKS);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Counting only in the END phase on the server gives one decrement per tick for each
        // player.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        CompoundTag data = serverPlayer.getPersistentData();
        if (data.m_128471_(TAG_PLAYED) || !data.m_128441_(TAG_DELAY)) {
            return;
        }

        int ticksLeft = data.m_128451_(TAG_DELAY);
        // Example: the kill stores 100, and successive ticks write 99, 98 and so on down to 1. The
        // tick that reads 1 falls through, so the packet goes out on the 100th tick after the
        // kill.
        if (ticksLeft > 1) {
            data.m_128405_(TAG_DELAY, ticksLeft - 1);
            return;
        }

        // The delay is removed and the played flag is set before sending. Later ticks then return
        // at the check above, so the credits open only once per player.
        data.m_128473_(TAG_DELAY);
        data.m_128379_(TAG_PLAYED, true);

        MideVoNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new ClientboundOpenFinalCreditsPacket()
        );
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // Each tag is copied only if present. This keeps a pending countdown running after a
        // respawn and stops the new player object from showing the credits again.
        if (oldData.m_128441_(TAG_PLAYED)) {
            newData.m_128379_(TAG_PLAYED, oldData.m_128471_(TAG_PLAYED));
        }
        if (oldData.m_128441_(TAG_DELAY)) {
            newData.m_128405_(TAG_DELAY, oldData.m_128451_(TAG_DELAY));
        }
    }
}
