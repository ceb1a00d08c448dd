// Stand-in for Minecraft's PiglinModel: only what the modpack calls.
package net.minecraft.client.model;

public class PiglinModel<T> {
}
