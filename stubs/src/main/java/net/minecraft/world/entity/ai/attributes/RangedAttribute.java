// Stand-in for Minecraft's RangedAttribute: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute {
}
