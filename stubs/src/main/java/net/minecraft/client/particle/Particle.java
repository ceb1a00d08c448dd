// Stand-in for Minecraft's Particle: only what the modpack calls.
package net.minecraft.client.particle;

public abstract class Particle {
}
