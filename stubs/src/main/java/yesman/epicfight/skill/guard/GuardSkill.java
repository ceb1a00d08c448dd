// Stand-in for Epic Fight's GuardSkill: only what the modpack calls.
package yesman.epicfight.skill.guard;

public class GuardSkill {
    public static class BlockType {
    }
    public static class Builder {
    }
    public static class Resource {
    }
}
