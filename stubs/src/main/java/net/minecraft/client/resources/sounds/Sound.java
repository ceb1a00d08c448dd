// Stand-in for Minecraft's Sound: only what the modpack calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.valueproviders.SampledFloat;

/** One sound file (or event reference) of a sound event, with its volume, pitch and weight. */
public class Sound {
    private final int weight;

    public Sound(String location, SampledFloat volume, SampledFloat pitch, int weight, Type type, boolean stream,
            boolean preload, int attenuationDistance) {
        this.weight = weight;
    }

    /** getWeight */
    public int m_7789_() {
        return weight;
    }

    /** Whether the location names a sound file or another sound event. */
    public enum Type {
        FILE,
        SOUND_EVENT
    }
}
