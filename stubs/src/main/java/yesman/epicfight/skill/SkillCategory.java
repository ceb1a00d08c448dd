// Stand-in for Epic Fight's SkillCategory: only what the modpack calls.
package yesman.epicfight.skill;

public interface SkillCategory {
    int universalOrdinal();
}
