/*
 * Runs a mana-costing special skill for players holding the CERAUNUS item. A key press on the
 * client sends an empty ActivatePacket, and its server handler calls tryActivate. If every check
 * passes, tryActivate records the current tick in PENDING_WAVES, plays the skill animation and
 * deducts the mana. consumeActivation removes and reports that entry in one step. The tick handler
 * and the lifecycle handlers drop the entry once the animation stops, the item leaves the main
 * hand, or the player dies, logs out or changes dimension. The map holds its player keys weakly,
 * so an entry does not keep a player object reachable.
 */
package com.midevo.evvirex.event;

import com.midevo.MidevoMod;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.CeraunusAnimations;
import com.midevo.evvirex.network.MideVoNetwork;
import com.github.L_Ender.cataclysm.init.ModItems;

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

import org.lwjgl.glfw.GLFW;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CeraunusSkillHandler {
    /**
     * Used both as the minimum mana and as the amount deducted, so exactly 70 mana is enough and
     * leaves 0.
     */
    private static final float MANA_COST = 70f;
    /**
     * Maps each player to their tick count at activation. Having an entry blocks a second
     * activation, and the stored tick lets onPlayerTick spare the entry on the tick the animation
     * was started.
     */
    private static final Map<ServerPlayer, Integer> PENDING_WAVES = new WeakHashMap<>();

    private CeraunusSkillHandler() {
    }

    /**
     * Compares by reference against the skill animation, so a different animation, or none, gives
     * false.
     */
    private static boolean isPlayingSkill(PlayerPatch<?> patch) {
        return patch.getAnimator().getPlayerFor(null).getRealAnimation() == CeraunusAnimations.CERAUNUS_SKILL;
    }

    /**
     * Server-side activation: animation + mana cost.
     */
    public static void tryActivate(ServerPlayer player) {
        // Mana is read only after the pending-entry and animation checks, so a second press during
        // the skill neither restarts the animation nor costs mana.
        if (!player.m_6084_() || player.m_5833_()) return;
        if (!player.m_21205_().m_150930_(ModItems.CERAUNUS.get())) return;

        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);

        if (patch == null) {
            MidevoMod.LOGGER.warn("[CeraunusSkill] No ServerPlayerPatch for {}", player.m_20148_());
            return;
        }
        // The two checks cover different windows: the entry exists before the animation reports as
        // playing, and the animation check still blocks a skill whose entry was already removed by
        // consumeActivation.
        if (PENDING_WAVES.containsKey(player) || isPlayingSkill(patch)) return;

        var magicData = MagicData.getPlayerMagicData(player);
        float currentMana = magicData.getMana();
        if (currentMana < MANA_COST) return;

        // The entry is written before the animation call so a throw can be undone with
        // clearActivation. Mana is deducted only after the animation has started, so a failed
        // start costs nothing.
        try {
            PENDING_WAVES.put(player, player.f_19797_);
            patch.playAnimationSynchronized(CeraunusAnimations.CERAUNUS_SKILL, 0);
            MidevoMod.LOGGER.info("[CeraunusSkill] Animation started for {}", player.m_20148_());
        } catch (RuntimeException e) {
            clearActivation(player);
            MidevoMod.LOGGER.error("[CeraunusSkill] Failed to start the EFN clash-hit animation", e);
            return;
        }
        // For example, 100 mana becomes 30, and the sync packet sends the new value to this
        // player's client.
        magicData.setMana(currentMana - MANA_COST);
        PacketDistributor.sendToPlayer(player, new SyncManaPacket(magicData));
    }

    /**
     * Returns true only on the first call after an activation, because stored values are never
     * null; later calls return false until the next activation.
     */
    public static boolean consumeActivation(ServerPlayer player) {
        return PENDING_WAVES.remove(player) != null;
    }

    /**
     * Removing a player with no entry does nothing, so every handler below can call this without
     * checking first.
     */
    public static void clearActivation(ServerPlayer player) {
        PENDING_WAVES.remove(player);
    }

    /**
     * Shared by all key events on this client and starts at Integer.MIN_VALUE, so the first
     * request always differs from it.
     */
    private static int lastClientRequestTick = Integer.MIN_VALUE;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, in the END phase, and only for server players that have a pending
        // entry.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        Integer startTick = PENDING_WAVES.get(player);
        if (startTick == null) return;
        // Repeats the activation-time player and held-item checks, so losing any of them mid-skill
        // drops the entry.
        if (!player.m_6084_() || player.m_5833_() || !player.m_21205_().m_150930_(ModItems.CERAUNUS.get())) {
            clearActivation(player);
            return;
        }

        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        // Here && binds tighter than ||. On the activation tick itself the entry is kept even if
        // the animation is not yet reported; from the next tick on, a stopped animation clears it.
        if (patch == null || player.f_19797_ > startTick && !isPlayingSkill(patch)) clearActivation(player);
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only main-hand changes count, and swapping to another CERAUNUS stack keeps the entry.
        if (event.getSlot() == EquipmentSlot.MAINHAND
                && event.getEntity() instanceof ServerPlayer player
                && !event.getTo().m_150930_(ModItems.CERAUNUS.get())) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Death ends any pending activation.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout clears the entry at once instead of relying on the weak map.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Changing dimension cancels the skill.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearActivation(player);
        }
    }

    /**
     * Client -> server: keybind pressed, ask to activate.
     */
    public static final class ActivatePacket {
        /**
         * The packet carries no data, so encode writes nothing and decode only creates an
         * instance.
         */
        public static void encode(ActivatePacket msg, FriendlyByteBuf buf) {
        }

        public static ActivatePacket decode(FriendlyByteBuf buf) {
            return new ActivatePacket();
        }

        public static void handle(ActivatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            // Without a sending server player nothing is activated, but the packet is marked
            // handled either way.
            NetworkEvent.Context ctx = ctxSupplier.get();
            ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                CeraunusSkillHandler.tryActivate(sender);
            }
            ctx.setPacketHandled(true);
        }
    }

    /**
     * Registered only on the client, for key input.
     */
    @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ClientEvents {
        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Only the initial press passes; repeats and releases are ignored. The checks below
            // repeat the server's player and item conditions before sending, and tryActivate still
            // checks them all again.
            if (event.getAction() != GLFW.GLFW_PRESS) return;
            if (!MideVoKeyMappings.SPECIAL_SKILL.m_90832_(event.getKey(), event.getScanCode())) return;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;
            if (mc.f_91080_ != null) return;
            if (!mc.f_91074_.m_6084_() || mc.f_91074_.m_5833_()) return;
            if (!mc.f_91074_.m_21205_().m_150930_(ModItems.CERAUNUS.get())) return;

            // Send at most one request per client tick
            int now = mc.f_91074_.f_19797_;
            // For example, two matching key events at tick 500: the first stores 500 and sends,
            // and the second sees 500 and returns.
            if (lastClientRequestTick == now) return;
            lastClientRequestTick = now;
            MideVoNetwork.CHANNEL.sendToServer(new ActivatePacket());
        }
    }
}
