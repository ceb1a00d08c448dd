// Stand-in for Minecraft's ModelPart: only what the modpack calls.
package net.minecraft.client.model.geom;

public class ModelPart {
}
