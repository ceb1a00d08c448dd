// Stand-in for Minecraft's BlockEntityRendererProvider: only what the modpack calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
    public static class Context {
    }
}
