// Stand-in for Epic Fight X's ExtraSkills: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.skill.Skill;

/** Epic Fight X's extra skills, built by its own skill build listener; no such mod runs here, so they stay null. */
public class ExtraSkills {
    public static Skill GREAT_TACHI_SKILL;
}
