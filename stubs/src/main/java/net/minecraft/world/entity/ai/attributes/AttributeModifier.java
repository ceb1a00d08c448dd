// Stand-in for Minecraft's AttributeModifier: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public static class Operation {
    }
}
