// Stand-in for Minecraft's MeshDefinition: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
