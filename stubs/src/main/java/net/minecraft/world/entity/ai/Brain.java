// Stand-in for Minecraft's Brain: only what the modpack calls.
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
    }
}
