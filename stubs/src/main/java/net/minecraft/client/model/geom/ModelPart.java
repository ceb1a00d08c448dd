// Stand-in for Minecraft's ModelPart: only what the modpack calls.
package net.minecraft.client.model.geom;

/** A baked model part; nothing is drawn here. */
public final class ModelPart {
    public boolean f_104207_ = true;
}
