// Stand-in for Epic Fight X's EpicFightSkillsX: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

public class EpicFightSkillsX {
}
