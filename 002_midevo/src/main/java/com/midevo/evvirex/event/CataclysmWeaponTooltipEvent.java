/*
 * Appends numbered translated lines to the client tooltips of four Cataclysm weapons. The number
 * of lines is fixed for each item id.
 */
package com.midevo.evvirex.event;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CataclysmWeaponTooltipEvent {
    /**
     * Item ids not in this map get no extra lines.
     */
    private static final Map<String, Integer> TOOLTIP_LINE_COUNTS = Map.of(
            "cataclysm:infernal_forge", 7,
            "cataclysm:brontes", 7,
            "cataclysm:void_forge", 7,
            "cataclysm:ceraunus", 4
    );

    private CataclysmWeaponTooltipEvent() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) {
            return;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) {
            return;
        }

        Integer lineCount = TOOLTIP_LINE_COUNTS.get(itemId.toString());
        if (lineCount == null) {
            return;
        }

        // prefix + line gives keys ending in tooltip.line1 up to tooltip.line7 for the three forge
        // weapons and tooltip.line4 for ceraunus.
        String prefix = "item." + itemId.m_135827_() + "." + itemId.m_135815_() + ".tooltip.line";
        for (int line = 1; line <= lineCount; line++) {
            event.getToolTip().add(Component.m_237115_(prefix + line));
        }
    }
}
