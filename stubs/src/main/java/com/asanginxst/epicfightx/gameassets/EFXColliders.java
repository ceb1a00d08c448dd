// Stand-in for Epic Fight X's EFXColliders: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;

public class EFXColliders {
    /** A long box in front of the attacker for the drawing dash. */
    public static final Collider BATTOJUTSU_DASH = new OBBCollider(1.0D, 1.0D, 2.0D, 0.0D, 1.0D, -2.0D);
}
