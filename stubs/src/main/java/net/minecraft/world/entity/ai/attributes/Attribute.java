// Stand-in for Minecraft's Attribute: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
