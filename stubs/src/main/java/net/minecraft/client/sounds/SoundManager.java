// Stand-in for Minecraft's SoundManager: only what the modpack calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/** The sounds started on this client; there is no audio device, so they are only listed. */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public SoundManager() {
    }

    /** play */
    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    public List<SoundInstance> getPlaying() {
        return List.copyOf(playing);
    }
}
