// Stand-in for Minecraft's LayerDefinition: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
}
