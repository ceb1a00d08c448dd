// Stand-in for Minecraft's AbstractTickableSoundInstance: only what the modpack calls.
package net.minecraft.client.resources.sounds;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
}
