package com.midevo.evvirex.util;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A short camera zoom: the field of view narrows over zoomIn ticks, holds for hold ticks and widens
 * back over zoomOut ticks. The zoom is kept here without client classes, so the server side may
 * start it; the client applies it to the player's field of view.
 */
public final class CameraFovUtil {
    private static final long TICK_MILLIS = 50L;

    private static volatile long startMillis = -1L;
    private static volatile int zoomInTicks;
    private static volatile int holdTicks;
    private static volatile int zoomOutTicks;
    private static volatile float amount;

    private CameraFovUtil() {
    }

    /**
     * Starts a zoom that narrows the field of view by the given fraction, 0.25 being a quarter.
     */
    public static void triggerZoom(int zoomIn, int hold, int zoomOut, float strength) {
        zoomInTicks = Math.max(0, zoomIn);
        holdTicks = Math.max(0, hold);
        zoomOutTicks = Math.max(0, zoomOut);
        amount = strength;
        startMillis = System.currentTimeMillis();
    }

    /**
     * The factor the field of view is multiplied by now: 1 when no zoom runs.
     */
    public static float currentFovScale() {
        if (startMillis < 0L) {
            return 1.0F;
        }
        float ticks = (System.currentTimeMillis() - startMillis) / (float) TICK_MILLIS;
        float progress;
        if (ticks < zoomInTicks) {
            progress = ticks / zoomInTicks;
        } else if (ticks < zoomInTicks + holdTicks) {
            progress = 1.0F;
        } else if (ticks < zoomInTicks + holdTicks + zoomOutTicks) {
            progress = 1.0F - (ticks - zoomInTicks - holdTicks) / zoomOutTicks;
        } else {
            startMillis = -1L;
            return 1.0F;
        }
        return 1.0F - amount * progress;
    }

    @Mod.EventBusSubscriber(modid = "midevo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientEvents {
        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onComputeFov(ComputeFovModifierEvent event) {
            event.setNewFovModifier(event.getNewFovModifier() * currentFovScale());
        }
    }
}
