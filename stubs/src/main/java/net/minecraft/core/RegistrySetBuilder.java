// Stand-in for Minecraft's RegistrySetBuilder: only what the modpack calls.
package net.minecraft.core;

public class RegistrySetBuilder {
}
