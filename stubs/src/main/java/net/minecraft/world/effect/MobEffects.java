// Stand-in for Minecraft's MobEffects: only what the modpack calls.
package net.minecraft.world.effect;

public class MobEffects {
}
