// Stand-in for Epic Fight's GuardSkill: only what the modpack calls.
package yesman.epicfight.skill.guard;

import yesman.epicfight.skill.SkillContainer;

public class GuardSkill {
    public static class BlockType {
    }
    public static class Builder {
    }
    public static class Resource {
    }


    /** Runs each tick while the guard is held. */
    public void holdTick(SkillContainer container) {
    }
}
