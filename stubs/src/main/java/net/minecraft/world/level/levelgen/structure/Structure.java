// Stand-in for Minecraft's Structure: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
