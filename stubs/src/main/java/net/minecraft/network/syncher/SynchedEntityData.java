// Stand-in for Minecraft's SynchedEntityData: only what the modpack calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

/** An entity's watched values, keyed by accessor. Values are kept here; nothing is sent. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // Ids come from one counter shared by every class, unlike Minecraft, which numbers them
        // per class after its superclass's ids and rejects ids above 254.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return m_135353_(owner, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (this.values.containsKey(accessor.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + accessor.m_135015_() + "!");
        }
        this.values.put(accessor.m_135015_(), value);
    }

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        m_135372_(accessor, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!this.values.containsKey(accessor.m_135015_())) {
            throw new NullPointerException("No data item for id " + accessor.m_135015_() + " on " + this.entity);
        }
        return (T) this.values.get(accessor.m_135015_());
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return m_135370_(accessor);
    }

    /** set: a changed value is kept and the entity told of it */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        Object old = m_135370_(accessor);
        this.values.put(accessor.m_135015_(), value);
        if (!java.util.Objects.equals(old, value)) {
            this.entity.m_7350_(accessor);
        }
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        m_135381_(accessor, value);
    }
}
