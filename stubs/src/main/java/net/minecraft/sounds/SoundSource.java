// Stand-in for Minecraft's SoundSource: only what the modpack calls.
package net.minecraft.sounds;

public class SoundSource {
}
