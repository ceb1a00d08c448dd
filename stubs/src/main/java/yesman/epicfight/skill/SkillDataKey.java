// Stand-in for Epic Fight's SkillDataKey: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillDataKey<T> {
}
