package com.midevo.evvirex.network.server;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;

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

/**
 * C2S packet: Balmung ability.
 *
 * Cost: 40 Mana.
 * Effect: Player receives for 30s:
 * - Health Boost (level 3, or the level already active)
 * - Strength (level 1, or the level already active)
 * - Tether (level 1)
 */
public class BalmungActivatePacket {

    /**
     * Mana is compared as a float, so an exact balance of 40 is enough to activate.
     */
    private static final float MANA_COST = 40f;
    /**
     * Ticks at 20 per second: 600 / 20 = 30 s.
     */
    private static final int EFFECT_DURATION = 600;
    /**
     * Amplifiers are zero-based, so 2 is shown as level 3.
     */
    private static final int HP_BOOST_AMPLIFIER = 2; // Level 3
    private static final int STRENGTH_AMPLIFIER = 0; // Level 1

    /**
     * The packet has no fields. decode reads nothing and encode writes nothing, and the two must
     * stay symmetric.
     */
    public BalmungActivatePacket() {
    }

    public static BalmungActivatePacket decode(FriendlyByteBuf buf) {
        return new BalmungActivatePacket();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run inline, so every check and effect runs as one step
        // after the packet is received.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null when no server player sent the packet, and there is nobody to
            // apply the ability to.
            if (player == null)
                return;

            // Verify Balmung is in the main hand
            ItemStack mainHand = player.m_21205_();
            // The item check comes before the mana check, so activating with any other item costs
            // nothing.
            if (!mainHand.m_150930_(MideVoModItems.BALMUNG.get()))
                return;

            // Check mana resource cost
            MagicData magicData = MagicData.getPlayerMagicData(player);
            // If mana is short, nothing has been changed yet. Mana only drops here after this
            // check passes, so it never goes below zero on this path.
            if (magicData.getMana() < MANA_COST)
                return;

            // Consume mana and sync
            magicData.setMana(magicData.getMana() - MANA_COST);
            // The new mana value is sent only after it is set, so the player receives the reduced
            // amount.
            PacketDistributor.sendToPlayer(player, new SyncManaPacket(magicData));

            // Sound effect
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12556_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Health Boost, keeping an already active level
            MobEffectInstance existingHp = player.m_21124_(MobEffects.f_19616_);
            // Any active level is kept, whether it is lower or higher than level 3. For example,
            // an active amplifier of 4 is reapplied at 4 with 600 ticks.
            int hpLv = existingHp != null ? existingHp.m_19564_() : HP_BOOST_AMPLIFIER;
            // Constructor flags: not ambient, particles hidden, icon shown.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19616_, EFFECT_DURATION, hpLv, false, false, true));
            player.m_5634_(20.0f); // Heal 20 HP

            // Strength, keeping an already active level
            MobEffectInstance strength = player.m_21124_(MobEffects.f_19600_);
            int lv = strength != null ? strength.m_19564_() : STRENGTH_AMPLIFIER;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, EFFECT_DURATION, lv, false, false, true));

            // Tether I
            player.m_7292_(new MobEffectInstance(
                    MideVoModMobEffects.TETHER.get(),
                    EFFECT_DURATION, 0, false, false, true));
        });
        // This is set at once, outside the queued task, so the packet counts as handled even when
        // the task returns early.
        ctx.get().setPacketHandled(true);
    }
}
