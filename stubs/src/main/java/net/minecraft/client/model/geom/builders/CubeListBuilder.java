// Stand-in for Minecraft's CubeListBuilder: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
}
