// Stand-in for Combat Evolution's ExecutionSkillAnimations: only what the modpack calls.
package net.shelmarow.combat_evolution.gameassets;

public class ExecutionSkillAnimations {
}
