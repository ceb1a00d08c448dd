// Stand-in for Minecraft's MobEffect: only what the modpack calls.
package net.minecraft.world.effect;

public class MobEffect {
}
