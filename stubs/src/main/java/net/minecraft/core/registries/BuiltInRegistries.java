// Stand-in for Minecraft's BuiltInRegistries: only what the modpack calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
