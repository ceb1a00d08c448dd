// Stand-in for Minecraft's MemoryModuleType: only what the modpack calls.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<T> {
}
