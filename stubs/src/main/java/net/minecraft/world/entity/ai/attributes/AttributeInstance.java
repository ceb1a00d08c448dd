// Stand-in for Minecraft's AttributeInstance: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
