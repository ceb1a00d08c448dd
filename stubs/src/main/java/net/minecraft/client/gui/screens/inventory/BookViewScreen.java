// Stand-in for Minecraft's BookViewScreen: only what the modpack calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class BookViewScreen extends Screen {
    public static class WrittenBookAccess {
    }
}
