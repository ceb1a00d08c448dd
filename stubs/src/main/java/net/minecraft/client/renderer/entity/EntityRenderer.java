// Stand-in for Minecraft's EntityRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T> {
}
