// Stand-in for Epic Fight's SkillSlots: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillSlots {
}
