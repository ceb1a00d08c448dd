// Stand-in for Minecraft's HumanoidMobRenderer: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class HumanoidMobRenderer<T, U> {
}
