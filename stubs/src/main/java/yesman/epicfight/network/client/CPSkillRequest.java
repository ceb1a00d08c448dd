// Stand-in for Epic Fight's CPSkillRequest: only what the modpack calls.
package yesman.epicfight.network.client;

public class CPSkillRequest {
    public static class WorkType {
    }
}
