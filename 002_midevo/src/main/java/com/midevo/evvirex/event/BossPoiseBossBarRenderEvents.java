/*
 * Draws the boss poise overlay attached to Cataclysm boss bars on the client. For each boss bar
 * render event, it reads the render type Cataclysm recorded for the bar's m_18860_ id. It then
 * finds the boss key whose allowed types contain that type and asks BossPoiseClientState for a
 * snapshot for that bar and key. The first snapshot found goes to Overlays.bossPoise with the
 * event's graphics, partial tick and position.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.client.poise.BossPoiseClientState;
import com.midevo.evvirex.overlays.Overlays;
import com.github.L_Ender.cataclysm.ClientProxy;

import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BossPoiseBossBarRenderEvents {
    /**
     * Maps each boss key passed to BossPoiseClientState to the Cataclysm render types its bar may
     * use. Two bosses have two types each. All types are distinct across keys, so at most one key
     * can match a given render type.
     */
    private static final Map<String, int[]> EXPECTED_RENDER_TYPES = Map.of(
            "netherite_monstrosity", new int[]{0},
            "ender_guardian", new int[]{1},
            "ignis", new int[]{2, 3},
            "the_harbinger", new int[]{4},
            "the_leviathan", new int[]{5, 6},
            "ancient_remnant", new int[]{7},
            "maledictus", new int[]{9},
            "scylla", new int[]{12}
    );

    private BossPoiseBossBarRenderEvents() {
    }

    /**
     * LOWEST priority together with receiveCanceled lets the overlay draw after every other
     * listener, even when one of them has cancelled the bar event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
        // Bars that Cataclysm has not recorded give null and are skipped, which leaves bars from
        // other sources alone.
        Integer renderType = ClientProxy.bossBarRenderTypes.get(event.getBossEvent().m_18860_());
        if (renderType == null) {
            return;
        }

        for (Map.Entry<String, int[]> entry : EXPECTED_RENDER_TYPES.entrySet()) {
            if (!matchesExpectedRenderType(entry.getValue(), renderType)) {
                continue;
            }

            BossPoiseClientState.Snapshot snapshot = BossPoiseClientState.snapshotForBossBar(
                    event.getBossEvent().m_18860_(),
                    entry.getKey()
            );
            // A null snapshot means there is no poise data for this bar, so nothing is drawn.
            if (snapshot == null) {
                continue;
            }

            Overlays.bossPoise.renderAttachedToBossBar(
                    event.getGuiGraphics(),
                    event.getPartialTick(),
                    event.getX(),
                    event.getY(),
                    snapshot
            );
            // Returning after the first draw keeps the overlay from being drawn twice for one bar.
            return;
        }
    }

    private static boolean matchesExpectedRenderType(int[] allowed, int renderType) {
        for (int value : allowed) {
            if (value == renderType) {
                return true;
            }
        }
        return false;
    }
}
