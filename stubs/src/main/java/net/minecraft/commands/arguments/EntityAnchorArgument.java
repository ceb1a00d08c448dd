// Stand-in for Minecraft's EntityAnchorArgument: only what the modpack calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public static class Anchor {
    }
}
