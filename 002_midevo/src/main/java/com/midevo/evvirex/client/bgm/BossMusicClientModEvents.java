/*
 * Registers the boss music loader as a client reload listener on the mod event bus, so the
 * boss_music JSON files are read when resources load and again on every reload.
 */
package com.midevo.evvirex.client.bgm;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BossMusicClientModEvents {
    private BossMusicClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new BossMusicLoader());
    }
}
