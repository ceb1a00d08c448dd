// Stand-in for Forge's LoadingErrorScreen: only what the modpack calls.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;

/** The screen that lists the errors of a failed mod load. */
public class LoadingErrorScreen extends Screen {
}
