package com.midevo.evvirex.client.bgm;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus and only on the client, where the boss music plays.
 */
@Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT)
public final class BossMusicClientForgeEvents {
    private BossMusicClientForgeEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Once a tick, at its end, after the client's level has ticked.
        if (event.phase == TickEvent.Phase.END) {
            BossMusicManager.clientTick();
        }
    }
}
