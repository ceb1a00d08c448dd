// Stand-in for Epic Fight's SkillDataKeys: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillDataKeys {
}
