// Stand-in for Minecraft's Entity: only what the modpack calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public static class MoveFunction {
    }

    public static class RemovalReason {
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return this.type;
    }

    /** getX */
    public double m_20185_() {
        return this.position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return this.position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return this.position.f_82481_;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        double dx = this.m_20185_() - other.m_20185_();
        double dy = this.m_20186_() - other.m_20186_();
        double dz = this.m_20189_() - other.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    private final CompoundTag persistentData = new CompoundTag();
    /** tickCount */
    public int f_19797_;
    private Entity vehicle;

    /** Forge's getPersistentData: data kept with the entity for mods. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** addAdditionalSaveData: subclasses write their own fields. */
    protected void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData: subclasses read their own fields. */
    protected void m_7378_(CompoundTag tag) {
    }

    /** saveWithoutId: the entity's id, its mod data and its own fields. */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
}
