// Stand-in for Minecraft's DrownedModel: only what the modpack calls.
package net.minecraft.client.model;

public class DrownedModel<T> {
}
