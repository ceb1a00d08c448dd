// Stand-in for Minecraft's ModelLayerLocation: only what the modpack calls.
package net.minecraft.client.model.geom;

public class ModelLayerLocation {
}
