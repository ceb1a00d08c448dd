// Stand-in for Minecraft's EntityDimensions: only what the modpack calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The fixed flag is only stored here, since this stub has none of Minecraft's scale methods, which
 * leave fixed dimensions unchanged.
 */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    public AABB m_20384_(double x, double y, double z) {
        return m_20384_(new Vec3(x, y, z));
    }

    public AABB m_20384_(Vec3 pos) {
        float half = this.f_20377_ / 2.0F;
        return new AABB(pos.f_82479_ - half, pos.f_82480_, pos.f_82481_ - half, pos.f_82479_ + half, pos.f_82480_ + this.f_20378_, pos.f_82481_ + half);
    }
}
