// Stand-in for Epic Fight's SkillContainer: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillContainer {
}
