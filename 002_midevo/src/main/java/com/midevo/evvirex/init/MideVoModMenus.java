/*
 * Registers the food bag menu type and provides register to attach the menu register to an event
 * bus.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.menu.FoodBagMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 菜单类注册
 */
public final class MideVoModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "midevo");

    /**
     * IForgeMenuType.create takes a factory that receives a window id, the player inventory and an
     * extra-data buffer, so FoodBagMenu::new must match that constructor. The buffer carries data
     * the server sends when it opens the menu.
     */
    public static final RegistryObject<MenuType<FoodBagMenu>> FOOD_BAG_MENU = MENUS.register("food_bag_menu",
            () -> IForgeMenuType.create(FoodBagMenu::new));

    /**
     * No instances are made; register is the entry point.
     */
    private MideVoModMenus() {}
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }

}
