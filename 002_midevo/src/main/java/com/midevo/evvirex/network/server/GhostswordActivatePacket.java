package com.midevo.evvirex.network.server;

import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * C2S packet: Ghostsword ability.
 *
 * Cost: 100 Mana.
 * Effect: Player receives for 10s:
 * - Absorption (level 2)
 * - Regeneration (level 2)
 * With a Ghostsword in the off hand as well, the Dancing Edge animation is played.
 */
public class GhostswordActivatePacket {

    /**
     * An exact balance of 100 mana is accepted.
     */
    private static final float MANA_COST = 100f;
    /**
     * 200 ticks / 20 = 10 s.
     */
    private static final int EFFECT_DURATION = 200;
    /**
     * Zero-based amplifier: 1 is level 2.
     */
    private static final int ABSORPTION_AMPLIFIER = 1; // Level 2
    private static final int REGENERATION_AMPLIFIER = 1; // Level 2

    /**
     * The packet has no payload. decode and encode both leave the buffer untouched and must stay
     * that way together.
     */
    public GhostswordActivatePacket() {
    }

    /**
     * Nothing is read, so the receiving side always gets a fresh empty instance.
     */
    public static GhostswordActivatePacket decode(FriendlyByteBuf buf) {
        return new GhostswordActivatePacket();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The checks and effects run together in the queued task, not on the receiving call.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender means no server player sent the packet, so there is nothing to act on.
            if (player == null)
                return;

            // Verify ghostsword is in the main hand
            ItemStack mainHand = player.m_21205_();
            // Only the main hand is checked here. The off hand only decides the animation below.
            if (!mainHand.m_150930_(MideVoModItems.GHOSTSWORD.get()))
                return;

            // Check mana resource cost
            MagicData magicData = MagicData.getPlayerMagicData(player);
            // A failed mana check leaves mana and effects unchanged.
            if (magicData.getMana() < MANA_COST)
                return;

            // Consume mana and sync
            magicData.setMana(magicData.getMana() - MANA_COST);
            PacketDistributor.sendToPlayer(player, new SyncManaPacket(magicData));

            // Sound effect
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12556_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Absorption + Regeneration
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, EFFECT_DURATION, ABSORPTION_AMPLIFIER, false,
                    true, true));
            player.m_7292_(
                    new MobEffectInstance(MobEffects.f_19605_, EFFECT_DURATION, REGENERATION_AMPLIFIER, false, true,
                            true));

            // Play the Dancing Edge animation when a Ghostsword is also in the off hand
            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
            // The animation runs after mana is spent and the effects are given. Without a matching
            // off-hand item, or without a patch, the ability still applies but no animation plays.
            if (playerPatch != null && player.m_21206_().m_41720_() != null &&
                    player.m_21206_().m_41720_() == MideVoModItems.GHOSTSWORD.get()) {
                // Starts the animation from time 0.
                playerPatch.playAnimationSynchronized(DuelSwordAnimations.DANCING_EDGE1, 0f);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
