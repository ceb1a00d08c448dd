// Stand-in for Minecraft's CubeDeformation: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
