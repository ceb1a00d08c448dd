/*
 * Fills CuriosAttributeEvent.MapCuriosAttribute with six resonance stone items, each giving a flat
 * ADDITION bonus to StarAttributes.BLOCK_RATE while worn. It runs on the mod event bus during
 * common setup, so the table is filled before the Forge-bus handlers look items up.
 */
package com.midevo.littlesun.events.curios_apotheosis;

import com.guhao.stars.entity.StarAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuriosAttributeInit {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the puts to the main thread after parallel setup, so the
        // unsynchronized HashMap is written from a single thread.
        event.enqueueWork(() -> {
            // Keys must match the registry id string exactly, namespace included, and a put for an
            // existing key replaces the earlier entry. Amounts go from 8 for land up to 60 for
            // end, with nether at 35 sitting below sky at 45.
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:land_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(8.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:ocean_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(15.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:core_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(24.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:sky_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(45.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:nether_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(35.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
            CuriosAttributeEvent.MapCuriosAttribute.put("ba_bt:end_resonance_stone",
                    new CuriosAttributeEvent.Pair<>(60.0, AttributeModifier.Operation.ADDITION, StarAttributes.BLOCK_RATE.get()));
        });
    }
}
