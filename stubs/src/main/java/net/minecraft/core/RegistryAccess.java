// Stand-in for Minecraft's RegistryAccess: only what the modpack calls.
package net.minecraft.core;

public interface RegistryAccess {
}
