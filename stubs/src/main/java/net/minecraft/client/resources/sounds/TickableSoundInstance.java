// Stand-in for Minecraft's TickableSoundInstance: only what the modpack calls.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean m_7801_();

    void m_7788_();
}
