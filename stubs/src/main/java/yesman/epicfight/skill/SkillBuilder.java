// Stand-in for Epic Fight's SkillBuilder: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillBuilder<T> {
}
