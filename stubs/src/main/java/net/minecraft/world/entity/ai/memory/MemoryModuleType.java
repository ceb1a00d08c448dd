// Stand-in for Minecraft's MemoryModuleType: only what the modpack calls.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/**
 * Instances here are unregistered and carry no codec, unlike Minecraft's.
 */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>();
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>();

    public static final MemoryModuleType<?> f_26359_ = new MemoryModuleType<>();
    public static final MemoryModuleType<?> f_26380_ = new MemoryModuleType<>();
}
