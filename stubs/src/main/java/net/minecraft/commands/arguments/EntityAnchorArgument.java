// Stand-in for Minecraft's EntityAnchorArgument: only what the modpack calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    /** Which point of an entity looks: its feet or its eyes. */
    public enum Anchor {
        FEET, EYES
    }
}
