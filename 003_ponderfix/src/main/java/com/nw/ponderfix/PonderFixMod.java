/*
 * Forge mod entry point; its constructor only prints a load message to standard output.
 */
package com.nw.ponderfix;

import net.minecraftforge.fml.common.Mod;

@Mod(PonderFixMod.MODID)
public class PonderFixMod {

	/**
	 * Forge reads the mod id from this constant through the annotation above.
	 */
	public static final String MODID = "nwponderfix";

	public PonderFixMod() {
		System.out.println("[nwponderfix] loaded - supplied epicfightx:biped/interact/blade_rush_hit_ponder");
	}
}
