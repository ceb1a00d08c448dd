// Stand-in for Minecraft's SoundEvent: only what the modpack calls.
package net.minecraft.sounds;

public class SoundEvent {
}
