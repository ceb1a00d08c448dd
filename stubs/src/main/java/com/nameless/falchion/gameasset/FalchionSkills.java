// Stand-in for Falchion's FalchionSkills: only what the modpack calls.
package com.nameless.falchion.gameasset;

import yesman.epicfight.skill.Skill;

/** Falchion's skills, set when its skills are built. */
public class FalchionSkills {
    public static Skill FALCHION_ART;
}
