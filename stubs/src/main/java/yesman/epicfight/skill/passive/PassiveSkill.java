// Stand-in for Epic Fight's PassiveSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

public class PassiveSkill {
    public static class Resource {
    }
}
