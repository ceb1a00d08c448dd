// Stand-in for the Aether's AetherCapabilities: only what the modpack calls.
package com.aetherteam.aether.capability;

import java.util.Map;
import java.util.WeakHashMap;

import com.aetherteam.aether.capability.time.AetherTime;
import com.aetherteam.aether.data.resources.registries.AetherDimensions;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class AetherCapabilities {
    /** The Aether level's clock; other levels have none. A new Aether starts in eternal day. */
    public static final Capability<AetherTime> AETHER_TIME_CAPABILITY = CapabilityManager.get(new CapabilityToken<AetherTime>() {
    });

    private static final Map<Level, AetherTime> TIMES = new WeakHashMap<>();

    static {
        AETHER_TIME_CAPABILITY.attach(holder -> {
            if (!(holder instanceof Level level) || !AetherDimensions.AETHER_LEVEL.equals(level.m_46472_())) {
                return null;
            }
            synchronized (TIMES) {
                return TIMES.computeIfAbsent(level, l -> new Time());
            }
        });
    }

    private static final class Time implements AetherTime {
        private boolean eternalDay = true;

        @Override
        public boolean getEternalDay() {
            return eternalDay;
        }

        @Override
        public void setEternalDay(boolean eternalDay) {
            this.eternalDay = eternalDay;
        }

        /**
         * Empty here, so a change to eternal day reaches no client; the Aether's version sends the
         * new value to players in that dimension.
         */
        @Override
        public void updateEternalDay() {
        }
    }
}
