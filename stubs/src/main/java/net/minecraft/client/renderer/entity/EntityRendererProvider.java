// Stand-in for Minecraft's EntityRendererProvider: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider {
    public static class Context {
    }
}
