// Stand-in for Minecraft's Registries: only what the modpack calls.
package net.minecraft.core.registries;

public class Registries {
}
