// Stand-in for Epic Fight's EpicFightSkills: only what the modpack calls.
package yesman.epicfight.gameasset;

public class EpicFightSkills {

    /** Epic Fight's own skills, built when the skill build event is posted. */
    public static yesman.epicfight.skill.Skill GUARD;
    public static yesman.epicfight.skill.Skill TECHNICIAN;
}
