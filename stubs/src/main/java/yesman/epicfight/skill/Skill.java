// Stand-in for Epic Fight's Skill: only what the modpack calls.
package yesman.epicfight.skill;

public class Skill {
    public static class ActivateType {
    }
    public static class Resource {
    }
}
