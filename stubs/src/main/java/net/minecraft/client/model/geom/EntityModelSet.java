// Stand-in for Minecraft's EntityModelSet: only what the modpack calls.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
