// Stand-in for Falchion's FalchionSkills: only what the modpack calls.
package com.nameless.falchion.gameasset;

import yesman.epicfight.skill.Skill;

/** Falchion's skills, set when its skills are built. */
/** Falchion's skills, built by its own skill build listener; no such mod runs here, so they stay null. */
public class FalchionSkills {
    public static Skill FALCHION_ART;
}
