// Stand-in for Epic Fight's SkillCategories: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillCategories {
}
