// Stand-in for Epic Fight X's EpicFightSkillsX: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.skill.Skill;

/** Epic Fight X's skills, set when its skills are built. */
public class EpicFightSkillsX {
    public static Skill SWEEPING_EDGE;
    public static Skill STEEL_WHIRLWIND;
}
