// Stand-in for Minecraft's NoopRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class NoopRenderer {
}
