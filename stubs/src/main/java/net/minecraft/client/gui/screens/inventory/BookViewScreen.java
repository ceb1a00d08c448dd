// Stand-in for Minecraft's BookViewScreen: only what the modpack calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Shows a book's pages, one at a time. */
public class BookViewScreen extends Screen {
    public BookViewScreen(BookAccess bookAccess) {
        super(Component.m_237119_());
    }

    /** The pages of a book. */
    public interface BookAccess {
        /** getPageCount */
        int m_7310_();

        /** getPageRaw: the page's text as stored (component json for written books) */
        String getPageRaw(int index);
    }

    /** A written book's pages: the "pages" list of its tag. */
    public static class WrittenBookAccess implements BookAccess {
        private final List<String> pages = new ArrayList<>();

        public WrittenBookAccess(ItemStack stack) {
            if (stack.m_41782_()) {
                ListTag list = stack.m_41783_().m_128437_("pages", Tag.TAG_STRING);
                for (int i = 0; i < list.size(); i++) {
                    pages.add(list.m_128778_(i));
                }
            }
        }

        @Override
        public int m_7310_() {
            return pages.size();
        }

        @Override
        public String getPageRaw(int index) {
            return pages.get(index);
        }
    }
}
