// Stand-in for Epic Fight's EpicFightSkills: only what the modpack calls.
package yesman.epicfight.gameasset;

public class EpicFightSkills {
    public static yesman.epicfight.skill.Skill TECHNICIAN;
}
