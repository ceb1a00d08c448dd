// Stand-in for Minecraft's EntityModel: only what the modpack calls.
package net.minecraft.client.model;

public class EntityModel<T> {
}
