// Stand-in for Minecraft's SoundManager: only what the modpack calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays sounds on this client; there is no audio device, so nothing is heard. */
public class SoundManager {
    public SoundManager() {
    }

    /** play */
    public void m_120367_(SoundInstance sound) {
    }

    public List<SoundInstance> getPlaying() {
        return List.copyOf(playing);
    }
}
