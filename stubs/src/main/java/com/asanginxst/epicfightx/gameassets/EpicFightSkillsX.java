// Stand-in for Epic Fight X's EpicFightSkillsX: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.skill.Skill;

/** Epic Fight X's skills, set when its skills are built. */
/** Epic Fight X's skills, built by its own skill build listener; no such mod runs here, so they stay null. */
public class EpicFightSkillsX {
    public static Skill SWEEPING_EDGE;
    public static Skill STEEL_WHIRLWIND;
}
