// Stand-in for Minecraft's EntityDataAccessor: only what the modpack calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        // The serializer is ignored, while Minecraft's accessor keeps it.
        this.id = id;
    }

    public int m_135015_() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> other && other.id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
