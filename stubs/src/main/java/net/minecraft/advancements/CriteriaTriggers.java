// Stand-in for Minecraft's CriteriaTriggers: only what the modpack calls.
package net.minecraft.advancements;

public class CriteriaTriggers {
}
