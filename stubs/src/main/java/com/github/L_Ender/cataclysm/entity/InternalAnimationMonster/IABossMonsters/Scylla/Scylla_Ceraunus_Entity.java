// Stand-in for Cataclysm's Scylla_Ceraunus_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import java.util.UUID;
import javax.annotation.Nullable;

public class Scylla_Ceraunus_Entity extends Entity {
    public Scylla_Ceraunus_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Nullable
    private UUID controllerUUID;

    public void setControllerUUID(@Nullable UUID uuid) {
        this.controllerUUID = uuid;
    }

    /** The Scylla that threw it, if she is still in its level. */
    @Nullable
    public Entity getController() {
        return controllerUUID == null ? null : m_9236_().entityByUuid(controllerUUID);
    }

    /** Whether it holds a caught entity. */
    public void setGrab(boolean grab) {
    }

    /** Whether it pulls Scylla to it (hook) rather than flying back. */
    public void setHookMode(boolean hookMode) {
    }
}
