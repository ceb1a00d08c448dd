// Stand-in for Stars's StarNewColliderPreset: only what the modpack calls.
package com.guhao.stars.efmex;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;

public class StarNewColliderPreset {
    /** A wide flat box around the attacker for the boss's horizontal sweep. */
    public static final Collider MOONVEIL_HORIZONTAL_BOSS = new OBBCollider(4.0D, 1.0D, 4.0D, 0.0D, 1.0D, 0.0D);
}
