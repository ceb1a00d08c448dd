// Stand-in for Minecraft's HumanoidModel: only what the modpack calls.
package net.minecraft.client.model;

public class HumanoidModel<T> {
}
