// Stand-in for the Aether's AetherTime: only what the modpack calls.
package com.aetherteam.aether.capability.time;

/** The Aether level's clock: eternal day holds the sun until the Sun Spirit is beaten. */
public interface AetherTime {
    boolean getEternalDay();

    void setEternalDay(boolean eternalDay);

    /** Sends the eternal-day state to the players in the Aether. */
    void updateEternalDay();
}
