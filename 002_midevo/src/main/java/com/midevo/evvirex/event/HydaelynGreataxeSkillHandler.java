/*
 * Runs a mana-costing special attack for the Hydaelyn Greataxe. A key press in ClientEvents
 * becomes an ActivatePacket, and its server handler calls tryActivate. tryActivate checks the held
 * item, the Epic Fight patch, any pending cast and the mana, then plays the animation and deducts
 * SKILL_MANA_COST. PENDING_CASTS is the shared state: an entry blocks further activations until
 * onPlayerTick sees the animation end or the conditions lapse. The equipment, death, logout and
 * dimension listeners also drop the entry. Its keys are weak, so a discarded player object does
 * not stay in the map.
 */
package com.midevo.evvirex.event;

import com.midevo.MidevoMod;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.network.MideVoNetwork;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Pressing the special skill key with the Hydaelyn Greataxe in hand plays
 * {@link GreatAxeAnimations#GREAT_AXE_AIR_SLASH_ICE} on the server, at a mana cost.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HydaelynGreataxeSkillHandler {

    /**
     * Active slash windows keyed by player and captured with the player's entity tick.
     * The int value is {@code Entity.tickCount} when the animation began.
     */
    private static final Map<ServerPlayer, Integer> PENDING_CASTS = new WeakHashMap<>();

    /**
     * Mana is checked against this amount and then reduced by it. With 89 mana the request is
     * refused; with 90 it succeeds and leaves 0.
     */
    private static final float SKILL_MANA_COST = 90.0F;

    /** Limits activation requests to one per client tick. */
    private static int lastClientRequestTick = Integer.MIN_VALUE;

    private HydaelynGreataxeSkillHandler() {
    }

    /**
     * A reference comparison: true only while the patch's current real animation is exactly the
     * slash asset.
     */
    private static boolean isPlayingSkill(PlayerPatch<?> patch) {
        return patch.getAnimator().getPlayerFor(null).getRealAnimation()
                == GreatAxeAnimations.GREAT_AXE_AIR_SLASH_ICE;
    }

    public static void tryActivate(ServerPlayer player) {
        // These are the same three checks that onPlayerTick and the client handler make, repeated
        // here because the client's state may have changed by the time the packet arrives.
        if (!player.m_6084_() || player.m_5833_()
                || !player.m_21205_().m_150930_(MideVoModItems.HYDAELYN_GREATAXE.get())) {
            return;
        }

        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null) {
            MidevoMod.LOGGER.warn("[HydaelynGreataxeSkill] No ServerPlayerPatch for {}", player.m_20148_());
            return;
        }

        // Ignore the request while a cast is pending or the animation is already playing.
        if (PENDING_CASTS.containsKey(player) || isPlayingSkill(patch)) {
            return;
        }

        // Mana is only read at this point; nothing is deducted until the animation has started.
        MagicData magicData = MagicData.getPlayerMagicData(player);
        if (magicData.getMana() < SKILL_MANA_COST) {
            return;
        }

        try {
            // The start tick f_19797_ is recorded before playing. If starting throws, the catch
            // removes the entry and returns, so a failed start costs no mana.
            PENDING_CASTS.put(player, player.f_19797_);
            patch.playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_AIR_SLASH_ICE, 0.0F);
        } catch (RuntimeException exception) {
            clearActivation(player);
            MidevoMod.LOGGER.error("[HydaelynGreataxeSkill] Failed to start the air slash animation", exception);
            return;
        }

        // The deduction follows a successful start, and SyncManaPacket sends the new value to that
        // player's client.
        magicData.setMana(magicData.getMana() - SKILL_MANA_COST);
        PacketDistributor.sendToPlayer(player, new SyncManaPacket(magicData));
    }

    public static void clearActivation(ServerPlayer player) {
        // Removing a player with no entry changes nothing, so every listener below can call this
        // unconditionally.
        PENDING_CASTS.remove(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        Integer startTick = PENDING_CASTS.get(player);
        if (startTick == null) {
            return;
        }

        // Dying, becoming m_5833_ or switching off the greataxe in mid-cast drops the entry, so
        // the player can activate again later.
        if (!player.m_6084_() || player.m_5833_()
                || !player.m_21205_().m_150930_(MideVoModItems.HYDAELYN_GREATAXE.get())) {
            clearActivation(player);
            return;
        }

        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        // The cast ends once the animation stops, at the earliest one tick after it started.
        if (patch == null || player.f_19797_ > startTick && !isPlayingSkill(patch)) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only a main-hand change to something other than the greataxe ends the cast; changes to
        // armor or the offhand leave it running.
        if (event.getSlot() == EquipmentSlot.MAINHAND && event.getEntity() instanceof ServerPlayer player
                && !event.getTo().m_150930_(MideVoModItems.HYDAELYN_GREATAXE.get())) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removes the entry at logout instead of waiting for the weak key to be collected.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Any pending cast ends when the player changes dimension.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    // -------------------------------------------------------------------------
    // Packet
    // -------------------------------------------------------------------------

    public static final class ActivatePacket {
        /**
         * The packet has no payload; its arrival alone is the request, so encode writes nothing
         * and decode returns a new empty instance.
         */
        public static void encode(ActivatePacket packet, FriendlyByteBuf buffer) {
        }

        public static ActivatePacket decode(FriendlyByteBuf buffer) {
            return new ActivatePacket();
        }

        public static void handle(ActivatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // getSender is null when no server-side player sent the packet. In that case nothing
            // is activated, but the packet is still marked handled.
            ServerPlayer player = context.getSender();

            if (player != null) {
                tryActivate(player);
            }

            context.setPacketHandled(true);
        }
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------

    @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ClientEvents {

        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Action 1 is a press, so repeats and releases are ignored. m_90832_ matches the key
            // and scan code against SPECIAL_SKILL.
            if (event.getAction() != 1
                    || !MideVoKeyMappings.SPECIAL_SKILL.m_90832_(event.getKey(), event.getScanCode())) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            // These mirror the server's checks so that no request is sent which the server would
            // refuse for these reasons. The client also requires f_91073_ to be set and no
            // f_91080_.
            if (minecraft.f_91074_ == null || minecraft.f_91073_ == null
                    || minecraft.f_91080_ != null
                    || !minecraft.f_91074_.m_6084_() || minecraft.f_91074_.m_5833_()
                    || !minecraft.f_91074_.m_21205_().m_150930_(MideVoModItems.HYDAELYN_GREATAXE.get())) {
                return;
            }

            int currentTick = minecraft.f_91074_.f_19797_;
            // A second press handled while the local player's f_19797_ still equals the stored
            // value is dropped.
            if (lastClientRequestTick == currentTick) {
                return;
            }

            lastClientRequestTick = currentTick;

            MideVoNetwork.CHANNEL.sendToServer(new ActivatePacket());
        }

    }
}
