// Stand-in for Epic Fight's Collider: only what the modpack calls.
package yesman.epicfight.api.collider;

import yesman.epicfight.api.asset.AssetAccessor;
import net.minecraft.world.phys.AABB;

/** A hit volume; it is its own asset, so a phase takes it directly or through an accessor. */
public abstract class Collider implements AssetAccessor<Collider> {
    @Override
    public Collider get() {
        return this;
    }


    /** The box that holds the whole collider. */
    protected AABB outerAABB;
}
