package com.welrelio.invincible_dmc.client.loading;

import java.util.function.LongConsumer;

/**
 * Bridge from the game window to the startup bundle's window. The bundle lives in another module
 * layer, so it installs plain callbacks here by reflection; StartupWindowMixin reports every
 * buffer swap of the main window and the window's close.
 */
public final class DmcLoadingPresentation {
    private record Callbacks(LongConsumer framePresented, Runnable contentPresented, Runnable shutdown) {
    }

    private static volatile Callbacks callbacks;

    private DmcLoadingPresentation() {
    }

    /** A second install replaces the callbacks of the first. */
    public static void install(LongConsumer framePresented, Runnable contentPresented, Runnable shutdown) {
        callbacks = new Callbacks(framePresented, contentPresented, shutdown);
    }

    public static void clear() {
        callbacks = null;
    }

    public static boolean isInstalled() {
        return callbacks != null;
    }

    /**
     * Game content on screen with no loading overlay over it completes the startup window first,
     * so the same frame can start the handoff. The callbacks are read once, because the frame
     * callback may clear them.
     */
    public static void gameFramePresented(long window, boolean overlayActive, boolean contentReady) {
        Callbacks current = callbacks;
        if (current == null) {
            return;
        }
        if (contentReady && !overlayActive) {
            current.contentPresented().run();
        }
        current.framePresented().accept(window);
    }

    /** The game window is closing: stop the startup presentation and drop the callbacks. */
    public static void shutdown() {
        Callbacks current = callbacks;
        if (current == null) {
            return;
        }
        current.shutdown().run();
        clear();
    }
}
