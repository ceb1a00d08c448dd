/*
 * Static helpers for building quest, dialogue and trade definitions: ID parsing with checked
 * registry lookups, and wrappers that produce translatable text. Lookups fail fast with
 * exceptions, so a definition that names a bad ID stops loading instead of carrying a null.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.dialogue.api.DialogueText;
import org.arcadia.arc_quest.quest.api.QuestText;
import org.arcadia.arc_quest.trade.api.TradeText;

public final class ArcQuestNativeSupport {

    private ArcQuestNativeSupport() {
    }

    /**
     * Throws IllegalArgumentException for a string that does not parse as a resource location; it
     * never returns null.
     */
    public static ResourceLocation id(String value) {
        ResourceLocation id = ResourceLocation.m_135820_(value);
        if (id == null) {
            throw new IllegalArgumentException("Invalid resource location: " + value);
        }
        return id;
    }

    /**
     * Throws IllegalStateException when no item is registered under a well-formed ID.
     */
    public static Item item(String value) {
        ResourceLocation id = id(value);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // The containsKey check also rejects a non-null value returned for an ID that is not
        // registered.
        if (item == null || !ForgeRegistries.ITEMS.containsKey(id)) {
            throw new IllegalStateException("Arc Quest migration references a missing item: " + value);
        }
        return item;
    }

    public static EntityType<?> entityType(String value) {
        ResourceLocation id = id(value);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        // Same two-part check as item(): a malformed string throws IllegalArgumentException, and
        // an unregistered ID throws IllegalStateException.
        if (type == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
            throw new IllegalStateException("Arc Quest migration references a missing entity type: " + value);
        }
        return type;
    }

    public static QuestText questText(String translationKey) {
        return QuestText.translatable(translationKey);
    }

    public static DialogueText dialogueText(String translationKey) {
        return DialogueText.translatable(translationKey);
    }

    public static DialogueText dialogueText(String translationKey, DialogueText.DialogueArg... args) {
        return DialogueText.translatable(translationKey, args);
    }

    public static Component keybindComponent(String keyMappingTranslationKey) {
        // Styles the keybind text yellow and bold.
        return Component.m_237117_(keyMappingTranslationKey)
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);
    }

    public static DialogueText.DialogueArg keybindDialogueArg(String keyMappingTranslationKey) {
        // The component is built when the argument is resolved, not when this method is called;
        // the context is ignored.
        return DialogueText.DialogueArg.of(context -> keybindComponent(keyMappingTranslationKey));
    }

    /**
     * A literal with no text, not a translation key.
     */
    public static DialogueText emptyDialogueText() {
        return DialogueText.literal("");
    }

    public static TradeText tradeText(String translationKey) {
        return TradeText.translatable(translationKey);
    }
}
