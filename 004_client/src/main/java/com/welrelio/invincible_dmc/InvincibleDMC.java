/*
 * Mod entry point: the constructor takes the mod event bus, registers the DMCItems deferred
 * register on it and adds two listeners. The first listener fills the Yamato and custom stun
 * animation accessors through a single builder under MOD_ID. The second maps the id
 * invincible_dmc:yamato to a weapon capability builder.
 */
package com.welrelio.invincible_dmc;

import com.welrelio.invincible_dmc.gameassets.DMCWeaponCategories;
import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

@Mod(InvincibleDMC.MOD_ID)
public class InvincibleDMC {
    public static final String MOD_ID = "invincible_dmc";

    public InvincibleDMC() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        DMCItems.ITEMS.register(modEventBus);
        modEventBus.addListener(InvincibleDMC::registerAnimations);
        modEventBus.addListener(InvincibleDMC::registerWeaponPresets);
    }

    private static void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        event.newBuilder(MOD_ID, builder -> {
            // Both sets share this builder, so their paths, such as biped/stun/hit_up_0, resolve
            // under invincible_dmc.
            YamatoAnimations.registerAllAnimations(builder);
            CustomStunAnimations.registerAllAnimations(builder);
        });
    }

    /** The Yamato's capability, which the items' weapon data (data/invincible_dmc/capabilities/weapons) names. */
    private static void registerWeaponPresets(WeaponCapabilityPresetRegistryEvent event) {
        // The style provider does not read its entity patch, so every holder is given TWO_HAND.
        event.getTypeEntry().put(new ResourceLocation(MOD_ID, "yamato"), item -> WeaponCapability.builder()
                .category(DMCWeaponCategories.DMC5_YAMATO)
                .styleProvider(entitypatch -> CapabilityItem.Styles.TWO_HAND));
    }
}
