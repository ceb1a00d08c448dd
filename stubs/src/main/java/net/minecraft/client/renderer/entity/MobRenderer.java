// Stand-in for Minecraft's MobRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class MobRenderer<T, U> {
}
