// Stand-in for Epic Fight's OBBCollider: only what the modpack calls.
package yesman.epicfight.api.collider;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** A box given by half extents and a center offset; transform() places it in the world. */
public class OBBCollider extends Collider {
    protected final double xSize;
    protected final double ySize;
    protected final double zSize;
    protected final double xCenter;
    protected final double yCenter;
    protected final double zCenter;
    protected final List<Vec3> worldVertices = new ArrayList<>();

    public OBBCollider(double xSize, double ySize, double zSize, double xCenter, double yCenter, double zCenter) {
        this.xSize = xSize;
        this.ySize = ySize;
        this.zSize = zSize;
        this.xCenter = xCenter;
        this.yCenter = yCenter;
        this.zCenter = zCenter;
        this.transform(new OpenMatrix4f());
    }

    public void transform(OpenMatrix4f worldTransform) {
        this.worldVertices.clear();
        for (int i = 0; i < 8; i++) {
            Vec3 corner = new Vec3(this.xCenter + ((i & 1) == 0 ? -this.xSize : this.xSize), this.yCenter + ((i & 2) == 0 ? -this.ySize : this.ySize), this.zCenter + ((i & 4) == 0 ? -this.zSize : this.zSize));
            this.worldVertices.add(OpenMatrix4f.transform(worldTransform, corner));
        }
    }

    /** The entities of the owner's level, but the owner, whose boxes meet the box's world bounds. */
    public List<Entity> getCollideEntities(Entity owner) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        for (Vec3 vertex : this.worldVertices) {
            minX = Math.min(minX, vertex.f_82479_);
            minY = Math.min(minY, vertex.f_82480_);
            minZ = Math.min(minZ, vertex.f_82481_);
            maxX = Math.max(maxX, vertex.f_82479_);
            maxY = Math.max(maxY, vertex.f_82480_);
            maxZ = Math.max(maxZ, vertex.f_82481_);
        }
        // Only the axis-aligned bounds of the eight transformed corners are tested, so a rotated
        // box also catches entities near those bounds' corners; Epic Fight tests the oriented box
        // itself.
        return owner.m_9236_().m_6443_(Entity.class, new AABB(minX, minY, minZ, maxX, maxY, maxZ), entity -> entity != owner);
    }
}
