// Stand-in for Minecraft's ArmedModel: only what the modpack calls.
package net.minecraft.client.model;

public interface ArmedModel {
}
