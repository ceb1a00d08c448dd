// Stand-in for Epic Fight's SwordmasterSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

public class SwordmasterSkill {
    public static class Builder {
    }
}
