// Stand-in for Epic Fight's SkillDataManager: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillDataManager {
}
