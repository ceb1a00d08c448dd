/*
 * Client-only mod-bus setup for the food bag. It defines the key mapping that
 * FoodBagClientForgeEvents polls and registers it when key mappings are collected. It also binds
 * FOOD_BAG_MENU to a factory that builds FoodBagScreen.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.client.screen.FoodBagScreen;
import com.midevo.evvirex.init.MideVoModMenus;
import com.midevo.evvirex.menu.FoodBagMenu;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FoodBagClientModEvents {

    // Default key: V
    public static final KeyMapping USE_FOOD_BAG_KEY = new KeyMapping(
            "key.midevo.use_food_bag",
            InputConstants.Type.KEYSYM,
            86,
            "key.categories.midevo"
    );

    private FoodBagClientModEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen binding to the main thread, since client setup listeners
        // may run off it. The factory casts menu and title to the concrete types that
        // FoodBagScreen's constructor takes.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                MideVoModMenus.FOOD_BAG_MENU.get(),
                (menu, inventory, title) -> new FoodBagScreen((FoodBagMenu) menu, inventory, (Component) title)
        ));
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering the same static instance that FoodBagClientForgeEvents reads ties the polled
        // mapping to the one shown in the controls.
        event.register(USE_FOOD_BAG_KEY);
    }
}
