// Stand-in for Forge's ForgeLoadingOverlay: only what the modpack calls.
package net.minecraftforge.client.loading;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;

/** The overlay that keeps showing the early window's image while Minecraft loads its resources. */
public class ForgeLoadingOverlay extends Overlay {
    private final DisplayWindow displayWindow;
    private final Consumer<Optional<Throwable>> onFinish;

    private ForgeLoadingOverlay(DisplayWindow displayWindow, Consumer<Optional<Throwable>> onFinish) {
        this.displayWindow = displayWindow;
        this.onFinish = onFinish;
    }

    public static Supplier<ForgeLoadingOverlay> newInstance(Supplier<?> mcResourceManager, Supplier<?> resourceReloadListener,
                                                           Consumer<Optional<Throwable>> onFinish, DisplayWindow displayWindow) {
        return () -> new ForgeLoadingOverlay(displayWindow, onFinish);
    }
}
