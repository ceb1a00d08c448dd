// Stand-in for Minecraft's InteractionResultHolder: only what the modpack calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
