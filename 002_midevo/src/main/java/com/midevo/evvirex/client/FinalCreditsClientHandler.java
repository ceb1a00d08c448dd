/*
 * Client-only entry point that gives the Minecraft client a new instance of the mod's credits
 * screen on each call.
 */
package com.midevo.evvirex.client;

import com.midevo.evvirex.client.screen.MideVoCreditsScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class FinalCreditsClientHandler {
    private FinalCreditsClientHandler() {
    }

    public static void openFinalCredits() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new MideVoCreditsScreen());
    }
}
