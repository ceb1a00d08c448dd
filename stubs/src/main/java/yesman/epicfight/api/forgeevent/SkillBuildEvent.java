// Stand-in for Epic Fight's SkillBuildEvent: only what the modpack calls.
package yesman.epicfight.api.forgeevent;

public class SkillBuildEvent {
    public static class ModRegistryWorker {
    }
}
