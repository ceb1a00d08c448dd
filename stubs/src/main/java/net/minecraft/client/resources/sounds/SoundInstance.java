// Stand-in for Minecraft's SoundInstance: only what the modpack calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    public static class Attenuation {
    }
}
