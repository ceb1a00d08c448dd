// Stand-in for Minecraft's ModelLayers: only what the modpack calls.
package net.minecraft.client.model.geom;

public class ModelLayers {
}
