// Stand-in for Minecraft's PartPose: only what the modpack calls.
package net.minecraft.client.model.geom;

public class PartPose {
}
