/*
 * Opens a read-only book view of translated notes without needing any item in the player's
 * inventory. It builds an item stack in memory, fills its tag with a title, an author and one
 * entry per page, and wraps that stack for the client's written-book screen.
 */
package com.midevo.evvirex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class PiglinExplorationNotesClient {
    /**
     * Pages are read from the keys page.1 through page.5, so raising this count needs matching
     * language entries.
     */
    private static final int PAGE_COUNT = 5;

    private PiglinExplorationNotesClient() {
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new BookViewScreen(new BookViewScreen.WrittenBookAccess(createBookStack())));
    }

    private static ItemStack createBookStack() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = new CompoundTag();
        // Title and author are turned into plain text now, in the client's current language.
        tag.m_128359_("title", Component.m_237115_("book.midevo.piglin_exploration_notes.title").getString());
        tag.m_128359_("author", Component.m_237115_("book.midevo.piglin_exploration_notes.author").getString());

        ListTag pages = new ListTag();
        for (int i = 1; i <= PAGE_COUNT; i++) {
            addPage(pages, "book.midevo.piglin_exploration_notes.page." + i);
        }

        tag.m_128365_("pages", pages);
        book.m_41751_(tag);
        return book;
    }

    private static void addPage(ListTag pages, String translationKey) {
        // Each page is stored as the JSON form of a translatable component rather than as resolved
        // text.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237115_(translationKey))));
    }
}
