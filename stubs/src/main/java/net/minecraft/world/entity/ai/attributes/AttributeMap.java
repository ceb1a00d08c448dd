// Stand-in for Minecraft's AttributeMap: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeMap {
}
