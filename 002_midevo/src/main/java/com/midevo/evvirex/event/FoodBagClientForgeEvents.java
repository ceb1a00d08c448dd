/*
 * Sends a ServerboundUseFoodBagPacket to the server each time the food bag key mapping from
 * FoodBagClientModEvents registers a press. It does so only while f_91074_ is set and f_91080_ is
 * null.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.ServerboundUseFoodBagPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoodBagClientForgeEvents {

    private FoodBagClientForgeEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        if (minecraft.f_91080_ != null) {
            return;
        }

        // The loop calls m_90859_ until it returns false and sends one packet for each true
        // result, so several quick presses are not merged into one.
        while (FoodBagClientModEvents.USE_FOOD_BAG_KEY.m_90859_()) {
            MideVoNetwork.CHANNEL.sendToServer(new ServerboundUseFoodBagPacket());
        }
    }
}
