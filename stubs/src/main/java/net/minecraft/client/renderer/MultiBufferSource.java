// Stand-in for Minecraft's MultiBufferSource: only what the modpack calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
