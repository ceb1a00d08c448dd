// Stand-in for Minecraft's ItemTags: only what the modpack calls.
package net.minecraft.tags;

public class ItemTags {
}
