// Stand-in for Epic Fight's ColliderPreset: only what the modpack calls.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;

/** The hit boxes of the weapon kinds: half extents, then the center offset along the blade (-z). */
public class ColliderPreset {
    public static final Collider BIPED_BODY_COLLIDER = new OBBCollider(0.5D, 0.9D, 0.5D, 0.0D, 0.9D, 0.0D);
    public static final Collider TACHI = new OBBCollider(0.4D, 0.4D, 1.0D, 0.0D, 0.0D, -1.0D);
    public static final Collider UCHIGATANA = new OBBCollider(0.4D, 0.4D, 0.9D, 0.0D, 0.0D, -0.9D);
    public static final Collider SPEAR = new OBBCollider(0.4D, 0.4D, 1.2D, 0.0D, 0.0D, -1.2D);
    public static final Collider GREATSWORD = new OBBCollider(0.6D, 0.6D, 1.2D, 0.0D, 0.0D, -1.2D);
}
