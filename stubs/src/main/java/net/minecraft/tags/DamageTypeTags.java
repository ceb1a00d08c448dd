// Stand-in for Minecraft's DamageTypeTags: only what the modpack calls.
package net.minecraft.tags;

public class DamageTypeTags {
}
