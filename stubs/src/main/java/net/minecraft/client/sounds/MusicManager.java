// Stand-in for Minecraft's MusicManager: only what the modpack calls.
package net.minecraft.client.sounds;

public class MusicManager {
    public MusicManager() {
    }

    /** stopPlaying */
    public void m_120186_() {
    }
}
