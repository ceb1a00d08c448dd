// Stand-in for Epic Fight Nightfall's EFNSkills: only what the modpack calls.
package com.hm.efn.gameasset;

import yesman.epicfight.skill.Skill;

public class EFNSkills {
    /** Built by the mod's own skill build listener; no such mod runs here, so it stays null. */
    public static Skill MORTAL_BLADE;
}
