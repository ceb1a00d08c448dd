// Stand-in for Minecraft's WeighedSoundEvents: only what the modpack calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.resources.ResourceLocation;

/** A sound event's sounds, one of which is picked by weight each time it plays. */
public class WeighedSoundEvents {
    private final ResourceLocation location;
    @Nullable
    private final String subtitle;
    private final List<Sound> list = new ArrayList<>();

    public WeighedSoundEvents(ResourceLocation location, @Nullable String subtitle) {
        this.location = location;
        this.subtitle = subtitle;
    }

    /** addSound */
    public void m_120451_(Sound sound) {
        list.add(sound);
    }

    /** getWeight: the sum of the sounds' weights */
    public int m_7789_() {
        int weight = 0;
        for (Sound sound : list) {
            weight += sound.m_7789_();
        }
        return weight;
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
