// Stand-in for Minecraft's SoundManager: only what the modpack calls.
package net.minecraft.client.sounds;

public class SoundManager {
}
