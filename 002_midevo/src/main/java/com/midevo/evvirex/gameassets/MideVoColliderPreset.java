/*
 * Holds named collider shapes that attack definitions can look up as static constants; each one is
 * built once, when the class loads. Every entry is an Epic Fight OBBCollider, or a
 * MultiOBBCollider made of several boxes. In each box, the first three numbers set its size and
 * the last three move its centre away from the origin.
 */
package com.midevo.evvirex.gameassets;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.api.collider.OBBCollider;

public class MideVoColliderPreset {
	public static final Collider CINDER_FIVE_HIT_COMBO = new OBBCollider(5.0D, 3.0D, 5.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider THE_INCINERATOR_FIST1 = new OBBCollider(7.333333333333333D, 6.666666666666667D, 7.333333333333333D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider THE_INCINERATOR_FIST2 = new OBBCollider(6.0D, 6.0D, 6.0D, 0.0D, 0.0D, 0.0D);
	
	/**
	 * The last argument moves the centre by -4.7 on the third axis. Against a size of 5.8 on that
	 * axis, this leaves the box lying mostly on one side of the origin rather than centred on it.
	 */
	public static final Collider DOWNWARD_CHOP = new OBBCollider(1.2D, 1.2D, 5.8D, 0.0D, 0.0D, -4.7D);
	
	public static final Collider GOLDEN_FLAME_SKILL = new OBBCollider(1.2D, 1.2D, 1.9333333333333333D, 0.0D, 0.0D, -1.5333333333333332D);
	
	/**
	 * The leading 3 asks MultiOBBCollider for three boxes that share one size and one centre. The
	 * elbow strike below builds its boxes one by one instead.
	 */
	public static final Collider SCYTHE_THROW = new MultiOBBCollider(3, 0.6D, 0.6D, 0.6D, 0.0D, 0.0D, 0.30D);
	
	public static final Collider SYMMETRYSPEAR = new OBBCollider(0.6D, 0.6D, 1.0D, 0.0D, 0.0D, 1.05D);
	
	public static final Collider INSTANT_DRAW = new OBBCollider(2.0D, 1.0D, 3.5D, 0.0D, 1.5D, -3.5D);
	
	public static final Collider FRIGID_WAVE = new OBBCollider(2.0D, 1.5D, 5.0D, 0.0D, 1.500000000000000D, -5.000000000D);
	
	public static final Collider FROZEN_NARAKA_AUTO5 = new OBBCollider(0.6D, 0.6D, 1.0D, 0.0D, 0.0D, -1.0D);
	
	public static final Collider SHIELD_COLLISION = new OBBCollider(0.9D, 0.8D, 0.9D, 0.0D, 1.2D, -0.7D);
	
	public static final Collider SCYTHE_SKILL_01_GRAB_DRAIN = new OBBCollider(4.0D, 2.5D, 4.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider SCYTHE_SKILL_01_GRAB_DRAIN0 = new OBBCollider(6.0D, 3.0D, 6.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider SWORD_DUAL_AUTO = new OBBCollider(0.8D, 0.7D, 1.0D, 0.0D, 1.0D, -1.0D);
	
	/**
	 * A second size of only 0.1, with 6.0 on the other two axes, gives a wide and very thin slab;
	 * LONGSWORD_UNDER and SWEEP use the same flat shape.
	 */
	public static final Collider PLAYER_SWITCH_TO_BOSS = new OBBCollider(6.0D, 0.1D, 6.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider SCYTHE_FIST = new OBBCollider(4.0D, 4.0D, 4.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider BRIGHT_MOON = new OBBCollider(0.6D, 0.6D, 1.8D, 0.0D, 0.0D, -0.800000011920929D);
	
	public static final Collider THORNWHEEL_AUTO3_CORE = new OBBCollider(2.0D, 0.2D, 3.0D, 0.0D, 0.0D, -3.0D);
	
	/**
	 * Sizes of zero on two axes and 0.01 on the third give a box with almost no volume.
	 */
	public static final Collider ZERO = new OBBCollider(0.0D, 0.0D, 0.01D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider LONGSWORD_UNDER = new OBBCollider(4.0D, 0.1D, 4.0D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider SWEEP = new OBBCollider(2.5D, 0.1D, 2.5D, 0.0D, 0.0D, 0.0D);
	
	public static final Collider NG_GREATSWORD_DASH = new OBBCollider(1.4D, 1.3D, 1.3D, 0.0D, 1.0D, -1.3D);
	
	/**
	 * Seven boxes are listed explicitly. The first six are identical, and only the last differs,
	 * with a second size of 1.5 instead of 1.0.
	 */
	public static final Collider SOUL_FLAME_ELBOW_STRIKE = new MultiOBBCollider(
		new OBBCollider[] 
			{
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.0D, 2.0D, 0.0D, 1.0D, -0.25D),
				new OBBCollider(2.0D, 1.5D, 2.0D, 0.0D, 1.0D, -0.25D)
			});
}
