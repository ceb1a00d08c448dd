// Stand-in for Minecraft's EntityRenderers: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderers {
}
