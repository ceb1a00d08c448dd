// Stand-in for Minecraft's PostChain: only what the modpack calls.
package net.minecraft.client.renderer;

public class PostChain {
}
