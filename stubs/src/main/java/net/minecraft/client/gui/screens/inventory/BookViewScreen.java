// Stand-in for Minecraft's BookViewScreen: only what the modpack calls.
package net.minecraft.client.gui.screens.inventory;

public class BookViewScreen {
    public static class WrittenBookAccess {
    }
}
