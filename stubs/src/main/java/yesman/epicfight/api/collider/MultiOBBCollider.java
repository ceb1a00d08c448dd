// Stand-in for Epic Fight's MultiOBBCollider: only what the modpack calls.
package yesman.epicfight.api.collider;

import java.util.ArrayList;
import java.util.List;

/** Several boxes along a swing: count copies of one box, or the boxes given. */
public class MultiOBBCollider extends Collider {
    protected final List<OBBCollider> colliders = new ArrayList<>();

    public MultiOBBCollider(int count, double xSize, double ySize, double zSize, double xCenter, double yCenter, double zCenter) {
        for (int i = 0; i < count; i++) {
            this.colliders.add(new OBBCollider(xSize, ySize, zSize, xCenter, yCenter, zCenter));
        }
    }

    public MultiOBBCollider(OBBCollider... colliders) {
        this.colliders.addAll(List.of(colliders));
    }
}
