/*
 * Adds one green translated line to the client tooltip of items whose registry id is in a fixed
 * set. The client-only handler looks up each stack's item key in ForgeRegistries.ITEMS and turns
 * it into a namespace:path string. It then tests that string against the set, so an entry spelled
 * differently from the registry key never matches.
 */
package com.midevo.evvirex.event;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class AndreResearchMaterialTooltipEvent {
    /**
     * Ids are stored as plain strings, so items from other mods' namespaces can be listed without
     * referring to their classes. Set.of rejects duplicate or null entries when the class loads.
     */
    private static final Set<String> ANDRE_RESEARCH_MATERIALS = Set.of(
            "midevo:steelingot",
            "midevo:deadingot",
            "midevo:netherrotingot",
            "midevo:w_knightingot",
            "midevo:qinglong_ingot",
            "efn:duskfire_ingot",
            "cataclysm:cursium_ingot",
            "cataclysm:ignitium_ingot",
            "midevo:divine_dragon_ingot",
            "cataclysm:black_steel_ingot",
            "minecraft:netherite_ingot",
            "notsoshrimple:smithing_stone",
            "notsoshrimple:somber_stone",
            "cataclysm:essence_of_the_storm",
            "tactical_imbuements:flask_of_venom",
            "tactical_imbuements:flask_of_ice",
            "tactical_imbuements:flask_of_flame",
            "tactical_imbuements:flask_of_sparks",
            "cataclysm:enderite_ingot"
    );

    private AndreResearchMaterialTooltipEvent() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) {
            return;
        }

        // An item with no registry key gets no line rather than an error.
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) {
            return;
        }

        // The line goes to the end of the tooltip list as it stands when this handler runs. Its
        // text comes from the client language files under this key.
        if (ANDRE_RESEARCH_MATERIALS.contains(itemId.toString())) {
            event.getToolTip().add(Component.m_237115_("tooltip.midevo.andre_research_material").m_130940_(ChatFormatting.GREEN));
        }
    }
}
