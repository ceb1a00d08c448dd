// Stand-in for Forge's PartEntity: only what the modpack calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

/** One part of a multipart entity: an entity of its own that answers for its parent. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() {
        return this.parent;
    }
}
