package com.midevo.littlesun.compat.tags;

import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Holds the item tags for shields and daggers and the items found in each, rebuilt when the ITEMS
 * registry event fires.
 */
public class List
{
    public static final TagKey<Item> SHIELD_TAG = ItemTags.create(new ResourceLocation("midevo", "dote_shield"));
    public static final TagKey<Item> DAGGER_TAG = ItemTags.create(new ResourceLocation("midevo", "dote_dagger"));

    /**
     * Both lists stay empty until the ITEMS event below has run, so anything reading them earlier
     * sees no items.
     */
    public static java.util.List<Supplier<Item>> shieldList = new ArrayList<>();
    public static java.util.List<Supplier<Item>> daggerList = new ArrayList<>();

    @SubscribeEvent
    public static void onItemsRegistered(RegisterEvent event)
    {
        // RegisterEvent fires once per registry, so only the ITEMS key is handled.
        if (event.getRegistryKey() == ForgeRegistries.Keys.ITEMS)
        {
            // Each run replaces the whole list from the full item registry. A repeated event
            // rebuilds the list rather than adding duplicates.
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
}
