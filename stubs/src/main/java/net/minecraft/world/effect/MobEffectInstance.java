// Stand-in for Minecraft's MobEffectInstance: only what the modpack calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
