/*
 * Sends a ServerboundExitMeditationPacket whenever either Control key is pressed, as long as
 * f_91074_ is set and f_91080_ is null.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.ServerboundExitMeditationPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PuduanMeditationClientEvents {

    private PuduanMeditationClientEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }

        // Only key presses
        if (event.getAction() != 1) {
            return;
        }

        // Left or right Control
        int key = event.getKey();
        // The raw key codes are compared rather than a key mapping, so this binding cannot be
        // changed in the controls menu.
        if (key != 341 && key != 345) {
            return;
        }

        // Sent on every qualifying press, with no check on this side that meditation is active.
        MideVoNetwork.CHANNEL.sendToServer(new ServerboundExitMeditationPacket());
    }
}
