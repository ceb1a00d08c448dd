// Stand-in for Epic Fight's SkillSlot: only what the modpack calls.
package yesman.epicfight.skill;

public class SkillSlot {
}
