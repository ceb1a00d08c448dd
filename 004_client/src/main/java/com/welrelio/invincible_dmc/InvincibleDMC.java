package com.welrelio.invincible_dmc;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import yesman.epicfight.api.animation.AnimationManager;

@Mod(InvincibleDMC.MOD_ID)
public class InvincibleDMC {
    public static final String MOD_ID = "invincible_dmc";

    public InvincibleDMC() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        DMCItems.ITEMS.register(modEventBus);
        modEventBus.addListener(InvincibleDMC::registerAnimations);
    }

    private static void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        event.newBuilder(MOD_ID, builder -> {
            YamatoAnimations.registerAllAnimations(builder);
            CustomStunAnimations.registerAllAnimations(builder);
        });
    }
}
