/*
 * Registers the codecs for the veil, excalibur and frozen_naraka affix types with the Apotheosis
 * affix registry during Forge common setup. Affix data that names one of these type ids can then
 * be decoded into the matching class.
 */
package com.midevo.littlesun.compat.apotheosis;

import com.midevo.littlesun.compat.apotheosis.affixs.ExcaliburAffix;
import com.midevo.littlesun.compat.apotheosis.affixs.FrozenNarakaAffix;
import com.midevo.littlesun.compat.apotheosis.affixs.VeilAffix;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MideVoAffixRegistry {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork moves the three registrations onto the main thread after the parallel setup
        // phase, so they don't run at the same time as other mods' setup work.
        event.enqueueWork(() -> {
            // Registers a codec id under the "midevo" namespace, so affix data can name this
            // affix type.
            AffixRegistry.INSTANCE.registerCodec(
                    ResourceLocation.fromNamespaceAndPath("midevo", "veil"),
                    VeilAffix.CODEC
            );

            // This id uses the same string as the affix id that ExcaliburAffix.getExcaliburValue
            // looks up in the affix registry.
            AffixRegistry.INSTANCE.registerCodec(
                    ResourceLocation.fromNamespaceAndPath("midevo", "excalibur"),
                    ExcaliburAffix.CODEC
            );

            AffixRegistry.INSTANCE.registerCodec(
                    ResourceLocation.fromNamespaceAndPath("midevo", "frozen_naraka"),
                    FrozenNarakaAffix.CODEC
            );
        });
    }
}
