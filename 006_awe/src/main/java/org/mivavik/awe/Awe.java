/*
 * Sets up the mod when the loader constructs it. It puts this instance on the game event bus so
 * commands get registered, registers the item registry on the mod bus, registers the common config
 * file, attaches the skin event handler, and listens for config reloads so the cached mappings get
 * dropped.
 */
package org.mivavik.awe;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.mivavik.awe.command.AweCommands;
import org.mivavik.awe.config.AweConfig;
import org.mivavik.awe.handler.SkinEventHandler;
import org.mivavik.awe.item.AweItems;
import org.slf4j.Logger;

@Mod(Awe.MOD_ID)
public class Awe {
    public static final String MOD_ID = "awe";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Awe() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        MinecraftForge.EVENT_BUS.register(this);

        // items
        AweItems.ITEMS.register(modEventBus);

        // config
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                AweConfig.COMMON_SPEC,
                "awe/awe-common.toml"
        );

 		// events 
        MinecraftForge.EVENT_BUS.register(new SkinEventHandler());
		
        // Reloading is a mod-bus event, and onModConfigEvent has no @SubscribeEvent annotation, so
        // the register(this) call above does not pick it up and it is added here explicitly.
        modEventBus.addListener(this::onModConfigEvent);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        AweCommands.register(event.getDispatcher());
    }
    
    public void onModConfigEvent(ModConfigEvent.Reloading event) {
        // The identity check means only a reload of this spec clears the caches.
        if (event.getConfig().getSpec() == AweConfig.COMMON_SPEC) {
            AweConfig.bakeConfig(); // Rebake the cache when config changes
            LOGGER.info("Awe common config reloaded.");
        }
    }
}
