// Stand-in for Minecraft's WeighedSoundEvents: only what the modpack calls.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
