// Stand-in for Minecraft's PartDefinition: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
}
