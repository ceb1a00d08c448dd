package com.midevo.littlesun.compat.tags;

import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds the item tags for shields and daggers and the items found in each, rebuilt each time the
 * tags are loaded.
 */
public class List
{
    public static final TagKey<Item> SHIELD_TAG = ItemTags.create(new ResourceLocation("midevo", "dote_shield"));
    public static final TagKey<Item> DAGGER_TAG = ItemTags.create(new ResourceLocation("midevo", "dote_dagger"));

    /**
     * Both lists stay empty until the tags are first loaded, so anything reading them earlier sees
     * no items.
     */
    public static java.util.List<Supplier<Item>> shieldList = new ArrayList<>();
    public static java.util.List<Supplier<Item>> daggerList = new ArrayList<>();

    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event)
    {
        // Tags are bound to the items only once loaded, after the registries are filled, so the
        // lists are built here. Each run replaces the whole list from the full item registry. A
        // repeated event rebuilds the list rather than adding duplicates.
        shieldList = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item.m_204114_().m_203656_(SHIELD_TAG))
                .map(item -> (Supplier<Item>) (() -> item))
                .collect(Collectors.toList());

        daggerList = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item.m_204114_().m_203656_(DAGGER_TAG))
                .map(item -> (Supplier<Item>) (() -> item))
                .collect(Collectors.toList());
    }
}
