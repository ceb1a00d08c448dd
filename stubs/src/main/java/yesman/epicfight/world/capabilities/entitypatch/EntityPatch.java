// Stand-in for Epic Fight's EntityPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class EntityPatch<T extends Entity> {
    protected T original;

    public void onConstructed(T entityIn) {
        this.original = entityIn;
    }

    public void onJoinWorld(T entityIn, EntityJoinLevelEvent event) {
    }

    public T getOriginal() {
        return this.original;
    }

    /**
     * Always false here, even on the client. Epic Fight reports whether the entity's level is
     * client-side.
     */
    public boolean isLogicalClient() {
        return false;
    }
}
