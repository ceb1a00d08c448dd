// Stand-in for Minecraft's ZombieModel: only what the modpack calls.
package net.minecraft.client.model;

public class ZombieModel<T> {
}
