// Stand-in for Minecraft's SoundEvents: only what the modpack calls.
package net.minecraft.sounds;

public class SoundEvents {
}
