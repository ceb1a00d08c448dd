// Stand-in for Minecraft's Entity: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class Entity {
    public static class MoveFunction {
    }
    public static class RemovalReason {
    }
    private EntityType<?> type;
    private double x;
    private double y;
    private double z;

    public Entity(EntityType<?> type, net.minecraft.world.level.Level level) {
        this.type = type;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20280_(Entity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
