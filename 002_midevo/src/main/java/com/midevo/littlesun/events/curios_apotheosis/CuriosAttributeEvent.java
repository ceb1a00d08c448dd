/*
 * Gives worn curio items a fixed attribute bonus and shows that bonus in their tooltip. Both
 * Forge-bus handlers look up the item's registry id in MapCuriosAttribute, which
 * CuriosAttributeInit fills during setup, and they ignore ids that are not in it. When a curio
 * slot changes, the removed item's modifier is taken off and the added item's modifier is put on.
 * Both use a UUID derived from the item id, so a later removal finds the modifier that an earlier
 * equip added.
 */
package com.midevo.littlesun.events.curios_apotheosis;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioChangeEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CuriosAttributeEvent {

    /**
     * Every item id is hashed together with this prefix to make its modifier UUID. Changing it
     * changes all of those UUIDs, so modifiers added under the old value would no longer be
     * removed on unequip.
     */
    private static final UUID NAMESPACE = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8");
    /**
     * Maps an item id string (namespace:path) to its bonus: first is the amount, second the
     * operation and third the attribute. It is a plain HashMap, written during setup and read by
     * both handlers.
     */
    public static final HashMap<String, Pair<Double, AttributeModifier.Operation, Attribute>> MapCuriosAttribute = new HashMap<>();


    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        Pair<Double, AttributeModifier.Operation, Attribute> attributeInfo = MapCuriosAttribute.get(itemId);
        if (attributeInfo != null) {
            List<Component> tooltip = event.getToolTip();
            tooltip.add(Component.m_237113_("穿戴效果:").m_130940_(ChatFormatting.GOLD));
            double value = attributeInfo.first;
            AttributeModifier.Operation operation = attributeInfo.second;
            Attribute attribute = attributeInfo.third;
            String translationKey = attribute.m_22087_();
            Component attributeName = Component.m_237115_(translationKey);
            String operationSymbol;
            switch (operation) {
                case ADDITION -> operationSymbol = "+";
                case MULTIPLY_BASE, MULTIPLY_TOTAL -> operationSymbol = "×";
                default -> operationSymbol = "?";
            }
            // Additions show as whole numbers and multipliers with one decimal. The 8.0 ADDITION
            // entry renders as "+8 " followed by the translated attribute name, while a
            // MULTIPLY_BASE of 0.5 would read "×0.5 ". Both multiply operations share the × sign.
            String valueText = (operation == AttributeModifier.Operation.ADDITION)
                    ? String.format("%.0f", value)
                    : String.format("%.1f", value);
            tooltip.add(Component.m_237113_(operationSymbol + valueText + " ")
                    .m_7220_(attributeName)
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    @SubscribeEvent
    public static void Equip(CurioChangeEvent event) {
        LivingEntity entity = event.getEntity();
        // Non-player wearers are ignored, so mobs in curio slots gain nothing.
        if (!(entity instanceof Player player)) {
            return;
        }
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ItemStack from = event.getFrom();
        ItemStack to = event.getTo();
        // Removal comes before addition, so swapping one mapped item for another in a slot ends
        // with only the new item's modifier.
        if (!from.m_41619_()) {
            String fromName = ForgeRegistries.ITEMS.getKey(from.m_41720_()).toString();
            Pair<Double, AttributeModifier.Operation, Attribute> oldInfo = MapCuriosAttribute.get(fromName);
            if (oldInfo != null) {
                AttributeInstance attr = player.m_21051_(oldInfo.third);
                // Another copy still worn keeps the bonus.
                boolean stillWorn = CuriosApi.getCuriosInventory(player).resolve()
                        .flatMap(curios -> curios.findFirstCurio(stack -> stack.m_150930_(from.m_41720_()))).isPresent();
                if (attr != null && !stillWorn) {
                    attr.m_22120_(generateUUIDFromRegistryName(fromName));
                }
            }
        }
        if (!to.m_41619_()) {
            String toName = ForgeRegistries.ITEMS.getKey(to.m_41720_()).toString();
            Pair<Double, AttributeModifier.Operation, Attribute> newInfo = MapCuriosAttribute.get(toName);
            if (newInfo != null) {
                AttributeInstance attr = player.m_21051_(newInfo.third);
                if (attr != null) {
                    // Removing by the same UUID first clears any modifier already present for this
                    // item id, so m_22118_ never receives a UUID that is already applied.
                    attr.m_22120_(generateUUIDFromRegistryName(toName));
                    attr.m_22118_(new AttributeModifier(
                            generateUUIDFromRegistryName(toName),
                            toName,
                            newInfo.first,
                            newInfo.second
                    ));
                }
            }
        }
    }

    /**
     * The same registry name always gives the same name-based UUID from nameUUIDFromBytes, so
     * unequip finds the modifier that equip added. Two copies of one item share that UUID, so
     * they give one bonus.
     */
    public static UUID generateUUIDFromRegistryName(String registryName) {
        // For "ba_bt:land_resonance_stone" the hashed text is the NAMESPACE string, a colon, then
        // that id. getBytes uses the platform default charset, and ASCII-compatible charsets all
        // encode such ASCII ids the same way.
        String source = NAMESPACE + ":" + registryName;
        return UUID.nameUUIDFromBytes(source.getBytes());
    }

    public static class Pair<A, B, C> {
        public final A first;
        public final B second;
        public final C third;

        public Pair(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
}
